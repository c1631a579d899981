/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * the order-box grid, which keeps the numbers of the boxes whose doors are open.
 */
package com.sf.module.hal;

import android.content.Context;

import com.sf.module.hal.bean.BoxInfo;
import com.sf.module.hal.bean.ErrorMessage;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class GridBoxCtrl extends Device {
	private final Set<String> mOpenBoxes = new HashSet<String>();

	public int init(Context context, ErrorMessage mError) {
		return done(mError, 0);
	}

	public int getHardWareStatus(ErrorMessage mError) {
		return done(mError, 0);
	}

	public synchronized int openBoxDoors(LinkedList<BoxInfo> boxInfos, ErrorMessage mError) {
		if (done(mError, 0) != 0) {
			return -1;
		}
		for (BoxInfo mBoxInfo : boxInfos) {
			mOpenBoxes.add(mBoxInfo.getBoxNo());
			mBoxInfo.setOpenStatus("1");
		}
		return 0;
	}

	public synchronized int getAllBoxInfo(LinkedList<BoxInfo> boxInfos, ErrorMessage mError) {
		if (done(mError, 0) != 0) {
			return -1;
		}
		for (BoxInfo mBoxInfo : boxInfos) {
			mBoxInfo.setOpenStatus(mOpenBoxes.contains(mBoxInfo.getBoxNo()) ? "1" : "0");
		}
		return 0;
	}
}
