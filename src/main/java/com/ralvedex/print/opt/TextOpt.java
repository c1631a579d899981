/*
 * Renders a string at (x, y) as one CPCL TEXT command with the given font number and size;
 * create(4, 0, 30, 40, "Parcel 42") gives "TEXT 4 0 30 40 Parcel 42", with the text passed through
 * unchanged.
 */
package com.ralvedex.print.opt;

/**
 * 文本
 *
 */
public class TextOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_TEXT;
	}

	int font;
	int size;

	int x;
	int y;

	String text;

	public TextOpt(int font, int size, int x, int y, String text) {
		this.font = font;
		this.size = size;
		this.x = x;
		this.y = y;
		this.text = text;
	}

	public static TextOpt create(int font, int size, int x, int y, String text) {

		return new TextOpt(font, size, x, y, text);
	}

	@Override
	public String toCpcl() {
		return "TEXT " + font + " " + size + " " + x + " " + y + " " + text + "\r\n";
	}
}
