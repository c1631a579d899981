package com.ralvedex.print.opt;

/**
 * 线
 *
 */
public class LineOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_LINE;
	}

	int x0;
	int y0;

	int x1;
	int y1;

	int width;

	public LineOpt(int x0, int y0, int x1, int y1, int width) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.width = width;
	}

	public static LineOpt create(int x0, int y0, int x1, int y1, int width) {

		return new LineOpt(x0, y0, x1, y1, width);
	}

	@Override
	public String toCpcl() {
		return "LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n";
	}
}
