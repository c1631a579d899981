/*
 * Renders a QR code at (x, y) with module size unit as a three-line CPCL block; create(30, 200, 6,
 * d) gives "BARCODE QR 30 200 M 2 U 6", then "MA,d", then "ENDQR".
 */
package com.ralvedex.print.opt;

/**
 * 二维码
 *
 */
public class QrCodeOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_QRCODE;
	}

	int x;
	int y;

	int unit;

	String data;

	public QrCodeOpt(int x, int y, int unit, String data) {
		this.x = x;
		this.y = y;
		this.unit = unit;
		this.data = data;
	}

	public static QrCodeOpt create(int x, int y, int unit, String data) {

		return new QrCodeOpt(x, y, unit, data);
	}

	@Override
	public String toCpcl() {
		// 模型2, 单元大小 unit; MA: 纠错等级M, 自动编码
		return "BARCODE QR " + x + " " + y + " M 2 U " + unit + "\r\nMA," + data + "\r\nENDQR\r\n";
	}
}
