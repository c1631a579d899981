/*
 * Lists the kinds of print operation that each IPrintOpt reports through getOptCode.
 */
package com.ralvedex.print.opt;

/**
 * 操作码表
 *
 */
public class OptTable {

	public enum OPT_CODE {
		OPT_CODE_READY,
		OPT_CODE_TEXT,
		OPT_CODE_LINE,
		OPT_CODE_BARCODE,
		OPT_CODE_QRCODE,
		OPT_CODE_BITMAP,
		OPT_CODE_OVER
	}
}
