/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the receipt printer; it keeps the data it got and the cuts, and shows both on standard output.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.ErrorMessage;

public class Printer extends Device {
	private final StringBuilder mPrinted = new StringBuilder();
	private int iCuts = 0;
	private boolean bPaperNearEnd = false;

	/** What a person does at the terminal: lets the paper run low (true) or loads a roll (false). */
	public synchronized void setPaperNearEnd(boolean bPaperNearEnd) {
		this.bPaperNearEnd = bPaperNearEnd;
	}

	public synchronized String getPrinted() {
		return mPrinted.toString();
	}

	public synchronized int getCuts() {
		return iCuts;
	}

	public int getHardWareStatus(ErrorMessage mError) {
		return done(mError, 0);
	}

	/** Returns 0 with code 0 when the paper is near its end, code 1 when not. */
	public synchronized int getNearEndPaper(ErrorMessage mError) {
		return done(mError, bPaperNearEnd ? 0 : 1);
	}

	public synchronized int printRawData(String strData, ErrorMessage mError) {
		int iRst = done(mError, 0);
		if (iRst == 0) {
			mPrinted.append(strData);
			System.out.print(strData);
		}
		return iRst;
	}

	public synchronized int cutPaper(ErrorMessage mError) {
		int iRst = done(mError, 0);
		if (iRst == 0) {
			iCuts++;
			System.out.println("[cut]");
		}
		return iRst;
	}
}
