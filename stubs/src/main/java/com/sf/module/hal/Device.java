/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * what every stand-in device shares, a device that works or has failed.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.ErrorMessage;

public abstract class Device {
	/** The code a failed device reports. */
	public static final int ERROR_DEVICE_FAULT = 65537;

	private boolean bFailed = false;
	private boolean bReleased = false;

	/** What a person does at the terminal: a device fails (true) or is mended (false). */
	public void setFailed(boolean bFailed) {
		this.bFailed = bFailed;
	}

	/** A released device answers as failed until HardWareFactory hands it out again. */
	void setReleased(boolean bReleased) {
		this.bReleased = bReleased;
	}

	/**
	 * Ends a call: 0 with iCode in mError, or -1 with the fault code once the device has failed or
	 * is released.
	 */
	protected int done(ErrorMessage mError, int iCode) {
		boolean bDown = bFailed || bReleased;
		mError.setErrorCode(bDown ? ERROR_DEVICE_FAULT : iCode);
		return bDown ? -1 : 0;
	}
}
