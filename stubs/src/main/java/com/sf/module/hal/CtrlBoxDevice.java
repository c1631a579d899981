/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the main cabinet's IO board, cabinet 0.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.ErrorMessage;

public class CtrlBoxDevice extends IoBoard {
	public int openMainCabinetBox(int iBox, ErrorMessage mError) {
		return openDoor(0, iBox, mError);
	}

	/** 0 when the door is open. */
	public int isOpenMainCabinetBox(int iBox, ErrorMessage mError) {
		int iRst = done(mError, 0);
		return iRst == 0 && !isDoorOpen(0, iBox) ? 1 : iRst;
	}
}
