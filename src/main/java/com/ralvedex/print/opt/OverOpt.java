/*
 * Closes a label with the CPCL PRINT line, which the printed job shows after every queued
 * operation.
 */
package com.ralvedex.print.opt;

/**
 * 打印结束
 *
 */
public class OverOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_OVER;
	}

	public static OverOpt create() {

		return new OverOpt();
	}

	@Override
	public String toCpcl() {
		return "PRINT\r\n";
	}
}
