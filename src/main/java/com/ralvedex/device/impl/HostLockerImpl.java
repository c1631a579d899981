/*
 * Drives the slots of the main cabinet through IoControlFactory and its light through the control
 * box device. Both slot methods build a box id of 'Z' plus the slot number in at least two digits.
 * They map the returned code to a SlotStatus, testing for an error before testing for open, so a
 * code that passes both tests is reported as an error.
 */
package com.ralvedex.device.impl;

import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.control.factory.BoxFactoryConst;
import com.ralvedex.control.factory.IoControlFactory;
import com.ralvedex.device.hal.IHostLocker;

/**
 * 主柜打开格口接口
 *
 */
public class HostLockerImpl implements IHostLocker {

	/**
	 * 打开格口柜门
	 * @param iCabinetID 柜序号
	 * @param iSlotID 格口号
	 * @return 门状态
	 */
	@Override
	public SlotStatus openSlot(int iCabinetID, int iSlotID) {
		// iCabinetID is not used here; slot 7 becomes "Z07", and slots above 99 keep all their
		// digits, for example "Z100".
		String strBoxID = String.format("Z%02d", iSlotID);
		int iRst = IoControlFactory.OpenForMain(null, strBoxID);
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
		String strBoxID = String.format("Z%02d", iSlotID);
		int iRst = IoControlFactory.QueryOpenOrCloseStatusForMain(null, strBoxID);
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
		// The ErrorMessage is passed for the call to fill but is not inspected afterwards, so the
		// method gives no indication of the outcome.
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getCtrlBoxDevice().enableLight(mError);
	}

	
	/**
	 * 关闭柜灯
	 */
	@Override
	public void closeLed() {
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getCtrlBoxDevice().disenableLight(mError);
	}
}
