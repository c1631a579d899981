/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the code a device reports a call's result through.
 */
package com.sf.module.hal.bean;

public class ErrorMessage {
	private int iErrorCode = 0;

	public int getErrorCode() {
		return iErrorCode;
	}

	public void setErrorCode(int iErrorCode) {
		this.iErrorCode = iErrorCode;
	}
}
