/*
 * Runs the same checks on both locker classes. Each one opens a slot, sees it open, closes the
 * door on the board by hand and sees it closed. It then turns the cabinet light on and off and
 * reads the board's light flag.
 */
package com.ralvedex.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvedex.device.hal.ILocker;
import com.ralvedex.device.hal.ILocker.SlotStatus;
import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.IoBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {

	/**
	 * iCabinet is the locker's cabinet number, and iBoardCabinet is where the board stores that
	 * cabinet's doors.
	 */
	private static void opensFollowsAndLights(ILocker mLocker, IoBoard mBoard, int iCabinet, int iBoardCabinet, int iSlot) {
		assertEquals(SlotStatus.STATUS_OPEN, mLocker.openSlot(iCabinet, iSlot));
		assertEquals(SlotStatus.STATUS_OPEN, mLocker.getLockerStatus(iCabinet, iSlot));
		mBoard.setDoor(iBoardCabinet, iSlot, false);
		assertEquals(SlotStatus.STATUS_CLOSE, mLocker.getLockerStatus(iCabinet, iSlot));
		mLocker.openLed();
		assertTrue(mBoard.isLightOn());
		mLocker.closeLed();
		assertFalse(mBoard.isLightOn());
	}

	@Test
	public void hostLockerOpensMainSlotAndSwitchesItsLight() {
		// HostLockerImpl's cabinet 1 maps to the main board's cabinet 0.
		opensFollowsAndLights(new HostLockerImpl(), HardWareFactory.getCtrlBoxDevice(), 1, 0, 5);
	}

	@Test
	public void lockerBankOpensSubCabinetSlotAndSwitchesItsLight() {
		// LockerBankImpl keeps the cabinet number unchanged on the sub-cabinet board: cabinet 2
		// stays 2.
		opensFollowsAndLights(new LockerBankImpl(), HardWareFactory.getBoxProcessor(), 2, 2, 7);
	}
}
