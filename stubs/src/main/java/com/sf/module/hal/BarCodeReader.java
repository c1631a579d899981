/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the barcode reader; a read waits for a code that a person scans at the stand-in.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.ErrorMessage;

public class BarCodeReader extends Device {
	public static final int ERROR_NOT_INSTALLED = 65538;
	public static final int ERROR_TIMEOUT = 65539;
	public static final int ERROR_CANCELLED = 65540;

	private boolean bInstalled = true;
	private boolean bCancelled = false;
	private String strCode = null;

	/** What a person does at the terminal: removes the reader (false) or puts it back (true). */
	public synchronized void setInstalled(boolean bInstalled) {
		this.bInstalled = bInstalled;
	}

	/** What a person does at the terminal: scans a code, which the next read gets. */
	public synchronized void scan(String strCode) {
		this.strCode = strCode;
		notifyAll();
	}

	/** Waits up to iTimeOut seconds for a scanned code and copies it into szBuf. */
	public synchronized int startReadBarcode(int iTimeOut, char[] szBuf, ErrorMessage mError) {
		if (!bInstalled) {
			mError.setErrorCode(ERROR_NOT_INSTALLED);
			return -1;
		}
		long lEnd = System.currentTimeMillis() + iTimeOut * 1000L;
		try {
			while (strCode == null && !bCancelled && System.currentTimeMillis() < lEnd) {
				wait(Math.max(1, lEnd - System.currentTimeMillis()));
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		int iCode = strCode != null ? 0 : bCancelled ? ERROR_CANCELLED : ERROR_TIMEOUT;
		if (strCode != null) {
			strCode.getChars(0, Math.min(strCode.length(), szBuf.length), szBuf, 0);
		}
		strCode = null;
		bCancelled = false;
		int iRst = done(mError, iCode);
		return iCode == 0 ? iRst : -1;
	}

	public synchronized int cancelReadBarcode(ErrorMessage mError) {
		bCancelled = true;
		notifyAll();
		return done(mError, 0);
	}
}
