/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * one box of a request, its number and its open status ("0" or "1").
 */
package com.sf.module.hal.bean;

public class BoxInfo {
	private String strBoxNo;
	private String strOpenStatus;
	private String strStorageStatus;

	public String getBoxNo() {
		return strBoxNo;
	}

	public void setBoxNo(String strBoxNo) {
		this.strBoxNo = strBoxNo;
	}

	public String getOpenStatus() {
		return strOpenStatus;
	}

	public void setOpenStatus(String strOpenStatus) {
		this.strOpenStatus = strOpenStatus;
	}

	public void setStorageStatus(String strStorageStatus) {
		this.strStorageStatus = strStorageStatus;
	}
}
