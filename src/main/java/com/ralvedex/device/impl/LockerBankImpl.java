/*
 * Drives the slots of the sub cabinets through IoControlFactory and their lights through the box
 * processor. A cabinet index is turned into a letter from strCabinetTable and joined with the slot
 * number in at least two digits to form the box id. The returned code is mapped to a SlotStatus by
 * testing for an error first, then for open, and otherwise reporting closed.
 */
package com.ralvedex.device.impl;

import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.control.factory.BoxFactoryConst;
import com.ralvedex.control.factory.IoControlFactory;
import com.ralvedex.device.hal.ILockerBank;

/**
 * 副柜打开格口接口
 *
 */
public class LockerBankImpl implements ILockerBank {

	/**
	 * 副柜代码表
	 */
	private final static String strCabinetTable = "ZABCDEFGHIJKLMNOPQRSTUVWXYZ";	

	/**
	 * 打开格口柜门
	 * @param iCabinetID 柜序号
	 * @param iSlotID 格口号
	 * @return 门状态
	 */
	@Override
	public SlotStatus openSlot(int iCabinetID, int iSlotID) {
		// iCabinetID indexes strCabinetTable, so it must lie in 0..26 or charAt throws
		// StringIndexOutOfBoundsException; index 0 gives 'Z', and cabinet 2 with slot 5 gives
		// "B05".
		String strBoxID = String.format("%c%02d", strCabinetTable.charAt(iCabinetID), iSlotID);
		int iRst = IoControlFactory.OpenForSub(null, strBoxID);
		if (BoxFactoryConst.isErrorStatus(iRst)) {
			return SlotStatus.STATUS_ERROR;
		} else if (BoxFactoryConst.isOpenStatus(iRst)) {
			return SlotStatus.STATUS_OPEN;
		} else {
			return SlotStatus.STATUS_CLOSE;
		}
	}

	/**
	 * 检测柜门状态
	 * @param iCabinetID 柜序号
	 * @param iSlotID 格口号
	 * @return 门状态
	 */
	@Override
	public SlotStatus getLockerStatus(int iCabinetID, int iSlotID) {
		// Builds the same box id as openSlot, so a status query and an open for the same cabinet
		// and slot address the same box.
		String strBoxID = String.format("%c%02d", strCabinetTable.charAt(iCabinetID), iSlotID);
		int iRst = IoControlFactory.QueryOpenOrCloseStatusForSub(null, strBoxID);
		if (BoxFactoryConst.isErrorStatus(iRst)) {
			return SlotStatus.STATUS_ERROR;
		} else if (BoxFactoryConst.isOpenStatus(iRst)) {
			return SlotStatus.STATUS_OPEN;
		} else {
			return SlotStatus.STATUS_CLOSE;
		}
	}
	
	/**
	 * 打开柜灯
	 */
	@Override
	public void openLed() {
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getBoxProcessor().enableLight(mError);
	}

	/**
	 * 关闭柜灯
	 */
	@Override
	public void closeLed() {
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getBoxProcessor().disenableLight(mError);
	}
}
