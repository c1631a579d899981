/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the sub-cabinets' IO boards; cabinet number = letter - 'A' + 1, so "B07" is cabinet 2, box 7.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.BoxInfo;
import com.sf.module.hal.bean.ErrorMessage;

import java.util.LinkedList;

public class BoxProcessor extends IoBoard {
	public int openBoxDoors(LinkedList<BoxInfo> boxInfos, ErrorMessage mError) {
		for (BoxInfo mBoxInfo : boxInfos) {
			String strBoxNo = mBoxInfo.getBoxNo().toUpperCase();
			int iCabinet = strBoxNo.charAt(0) - 'A' + 1;
			if (openDoor(iCabinet, Integer.parseInt(strBoxNo.substring(1)), mError) != 0) {
				return -1;
			}
			mBoxInfo.setOpenStatus("1");
		}
		return 0;
	}
}
