package com.ralvedex.print.opt;

/**
 * 打印基类
 *
 */
public interface  IPrintOpt {

	/**
	 * 获取操作码
	 * @return 操作码
	 */
	OptTable.OPT_CODE getOptCode();

	/**
	 * 返回CPCL 指令
	 * @return CPCL 指令
	 */
	public String toCpcl();
}
