/*
 * Holds a list of print operations; setList stores the given reference and getList returns it.
 */
package com.ralvedex.print.opt;

import java.util.List;

/**
 * 打印操作列表
 *
 */
public class OptsList {

	List<IPrintOpt> list;

	public List<IPrintOpt> getList() {
		return list;
	}

	public void setList(List<IPrintOpt> list) {
		this.list = list;
	}
}
