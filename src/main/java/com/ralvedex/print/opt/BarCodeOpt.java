/*
 * Holds the narrow-bar width, bar height, position and data of a Code 128 bar code and renders
 * them as one CPCL line; create(2, 60, 30, 100, d) gives "BARCODE 128 2 1 60 30 100 d".
 */
package com.ralvedex.print.opt;

/**
 * 条码(Code 128)
 *
 */
public class BarCodeOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_BARCODE;
	}

	int width;
	int height;

	int x;
	int y;

	String data;

	public BarCodeOpt(int width, int height, int x, int y, String data) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.data = data;
	}

	public static BarCodeOpt create(int width, int height, int x, int y, String data) {

		return new BarCodeOpt(width, height, x, y, data);
	}

	@Override
	public String toCpcl() {
		// 窄条宽度 width, 宽窄比 1
		return "BARCODE 128 " + width + " 1 " + height + " " + x + " " + y + " " + data + "\r\n";
	}
}
