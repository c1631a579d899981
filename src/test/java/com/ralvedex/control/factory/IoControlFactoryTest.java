/*
 * Checks IoControlFactory against the main board (CtrlBoxDevice, cabinet 0) and the sub-cabinet
 * board (BoxProcessor, whose cabinet number is letter - 'A' + 1). Each test sets doors, items or
 * failures on the boards by hand and then asserts what the factory's status, lamp, open and
 * release calls return. One test also reads back the run logs that MyLogFile writes. Since the
 * boards are the same static objects on every call, each test puts back what it changed.
 */
package com.ralvedex.control.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sf.module.hal.BoxProcessor;
import com.sf.module.hal.CtrlBoxDevice;
import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.BoxInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class IoControlFactoryTest {
	private final CtrlBoxDevice mMain = HardWareFactory.getCtrlBoxDevice();
	private final BoxProcessor mSub = HardWareFactory.getBoxProcessor();

	private static BoxInfo box(String strBoxNo) {
		BoxInfo mBoxInfo = new BoxInfo();
		mBoxInfo.setBoxNo(strBoxNo);
		return mBoxInfo;
	}

	/**
	 * Reads a whole log from the directory MyLogFile writes to, using the platform charset.
	 */
	private static String log(String strFile) throws Exception {
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "ralvedex/log/" + strFile).toPath()));
	}

	@Test
	public void itemStatusReadsFullOnlyWhereAnItemLies() {
		// The item on main cabinet 0 box 3 is what "A03" must find; sub cabinet 3 is letter C, as
		// 'C' - 'A' + 1 gives.
		mMain.setItem(0, 3, true);
		mSub.setItem(3, 4, true);
		// The main status only needs to count as full, while the sub status must equal
		// BOX_STATUS_FULL exactly.
		assertTrue(BoxFactoryConst.isFullStatus(IoControlFactory.QueryObjStatusForMain(null, "A03")));
		assertEquals(BoxFactoryConst.BOX_STATUS_EMPTY, IoControlFactory.QueryObjStatusForMain(null, "A04"));
		assertEquals(BoxFactoryConst.BOX_STATUS_FULL, IoControlFactory.QueryObjStatusForSub(null, "C04"));
		assertEquals(BoxFactoryConst.BOX_STATUS_EMPTY, IoControlFactory.QueryObjStatusForSub(null, "C05"));
		mMain.setItem(0, 3, false);
		mSub.setItem(3, 4, false);
	}

	@Test
	public void lampsFollowTheLetterAndBoxOfTheId() {
		// Main lamps are expected under cabinet 1 for "A", while main doors and items sit under
		// cabinet 0.
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenLampForMain(null, "A02"));
		assertTrue(mMain.isLampOn(1, 2));
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, IoControlFactory.CloseLampForMain(null, "A02"));
		assertFalse(mMain.isLampOn(1, 2));
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenLampForSub(null, "D05"));
		assertTrue(mSub.isLampOn(4, 5));
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, IoControlFactory.CloseLampForSub(null, "D05"));
		assertFalse(mSub.isLampOn(4, 5));
	}

	@Test
	public void allSubCabinetBoxInfoQueriesEachCabinet() {
		// E is cabinet 5 and F is cabinet 6. Box "e02" is lower case and its door stays closed, so
		// it must read "0".
		mSub.setDoor(5, 1, true);
		mSub.setDoor(6, 3, true);
		LinkedList<BoxInfo> boxInfos = new LinkedList<BoxInfo>();
		boxInfos.add(box("E01"));
		boxInfos.add(box("e02"));
		boxInfos.add(box("F03"));
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.getAllSubCabinetBoxInfo(null, boxInfos));
		assertEquals("1", boxInfos.get(0).getOpenStatus());
		assertEquals("0", boxInfos.get(1).getOpenStatus());
		assertEquals("1", boxInfos.get(2).getOpenStatus());
		// Only box 3 of cabinet 6 is open, which is bit 3 - 1 = 2, so the expected value is 1 << 2
		// = 0x04.
		assertEquals(0x04, IoControlFactory.QueryForSubCabinet(null, "F01"));
		mSub.setDoor(5, 1, false);
		mSub.setDoor(6, 3, false);
	}

	@Test
	public void printBoxReachesMainSlotEight() {
		// "A99" must open main box 8: the mask 0x80 is bit 7, and "A08" then reads open.
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenForMain(null, "A99"));
		assertEquals(0x80, IoControlFactory.QueryForMainCabinet(null, "A99") & 0x80);
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.QueryOpenOrCloseStatusForMain(null, "A08"));
		// Closing box 8 by hand makes "A99" read closed, so both ids reach the same door.
		mMain.setDoor(0, 8, false);
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, IoControlFactory.QueryOpenOrCloseStatusForMain(null, "A99"));
	}

	@Test
	public void doorForcedOpenIsWrittenToBothLogs() throws Exception {
		// Opening "G05" opens cabinet 7 box 5. Forcing box 3 open as well must leave a line naming
		// "G03" in both RunLog.txt and RunErrorLog.txt.
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenForSub(null, "G05"));
		mSub.setDoor(7, 3, true);
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.QueryOpenOrCloseStatusForSub(null, "G05"));
		assertTrue(log("RunLog.txt").contains("SendMultiOpenMsg List:G03"));
		assertTrue(log("RunErrorLog.txt").contains("SendMultiOpenMsg List:G03"));
		mSub.setDoor(7, 3, false);
		mSub.setDoor(7, 5, false);
	}

	@Test
	public void releasedBoardsAreTakenAgainOnTheNextCall() {
		// Release sets each board's released flag, so it answers as failed. HardWareFactory's
		// getters clear that flag, and the test expects the opens below to succeed because the
		// factory takes the boards again.
		assertTrue(IoControlFactory.InitMainDevice(null));
		assertTrue(IoControlFactory.InitSubDevice(null));
		assertTrue(IoControlFactory.releaseMainCabinet(null));
		assertTrue(IoControlFactory.releaseSubCabinet(null));
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenForMain(null, "A06"));
		assertEquals(BoxFactoryConst.BOX_STATUS_OPEN, IoControlFactory.OpenForSub(null, "I06"));
		mMain.setDoor(0, 6, false);
		mSub.setDoor(9, 6, false);
	}

	@Test
	public void failedBoardReadsClosed() {
		// A failed board makes each call return -1 with ERROR_DEVICE_FAULT. The raw query must
		// give BOX_STATUS_ERROR, while the open-or-close query and OpenForSub must give
		// BOX_STATUS_CLOSE even though H01's door is open.
		mSub.setDoor(8, 1, true);
		mSub.setFailed(true);
		assertEquals(BoxFactoryConst.BOX_STATUS_ERROR, IoControlFactory.QueryForSubCabinet(null, "H01"));
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, IoControlFactory.QueryOpenOrCloseStatusForSub(null, "H01"));
		assertEquals(BoxFactoryConst.BOX_STATUS_CLOSE, IoControlFactory.OpenForSub(null, "H02"));
		mSub.setFailed(false);
		mSub.setDoor(8, 1, false);
	}
}
