/*
 * Opens each CPCL label with a page header; with PAGE_HEIGHT 800 it reads "! 0 200 200 800 1", so
 * every label gets the same fixed height.
 */
package com.ralvedex.print.opt;

/**
 * 打印开始(页头)
 *
 */
public class ReadyOpt implements IPrintOpt {

	// 页高(点)
	static final int PAGE_HEIGHT = 800;

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_READY;
	}

	public static ReadyOpt create() {

		return new ReadyOpt();
	}

	@Override
	public String toCpcl() {
		return "! 0 200 200 " + PAGE_HEIGHT + " 1\r\n";
	}
}
