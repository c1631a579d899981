/*
 * Checks that PrinterImpl sends its queued operations to HardWareFactory's Printer as one CPCL
 * job: the ReadyOpt header, each operation in the order added, then PRINT. A cut follows only when
 * print is given true. Another test checks that getPrintStatus follows the printer's paper and
 * failure flags.
 */
package com.ralvedex.device.impl;

import static org.junit.Assert.assertEquals;

import com.ralvedex.device.hal.IPrinter.PrinterStatus;
import com.ralvedex.print.opt.BarCodeOpt;
import com.ralvedex.print.opt.BitmapOpt;
import com.ralvedex.print.opt.BitmapOptTest;
import com.ralvedex.print.opt.LineOpt;
import com.ralvedex.print.opt.QrCodeOpt;
import com.ralvedex.print.opt.TextOpt;
import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterImplTest {
	private final Printer mPrinter = HardWareFactory.getPrinter();

	@Test
	public void printSendsQueuedCommandsInOrderAndCutsOnRequest() {
		PrinterImpl mPrinterImpl = new PrinterImpl();
		mPrinterImpl.addTextOpt(TextOpt.create(4, 0, 30, 40, "Parcel 42"));
		mPrinterImpl.addLineOpt(LineOpt.create(0, 90, 400, 90, 2));
		mPrinterImpl.addBarCodeOpt(BarCodeOpt.create(2, 60, 30, 100, "SF1234567890"));
		mPrinterImpl.addQrCodeOpt(QrCodeOpt.create(30, 200, 6, "A05-881234"));
		// The 10x3 bitmap's top row is black, so its EG line holds 4 bytes per row: FF C0 00 00,
		// where FF and C0 carry the ten set bits, followed by two all-zero rows.
		mPrinterImpl.addBitmapOpt(BitmapOpt.create(10, 3, 30, 400, BitmapOptTest.topRowBlack()));
		String strJob = "! 0 200 200 800 1\r\n"
				+ "TEXT 4 0 30 40 Parcel 42\r\n"
				+ "LINE 0 90 400 90 2\r\n"
				+ "BARCODE 128 2 1 60 30 100 SF1234567890\r\n"
				+ "BARCODE QR 30 200 M 2 U 6\r\nMA,A05-881234\r\nENDQR\r\n"
				+ "EG 4 3 30 400 FFC000000000000000000000\r\n"
				+ "PRINT\r\n";

		// The printer is shared and keeps everything printed, so the test compares against a
		// snapshot taken before it starts.
		String strBefore = mPrinter.getPrinted();
		int iCuts = mPrinter.getCuts();
		mPrinterImpl.print(false);
		assertEquals(strBefore + strJob, mPrinter.getPrinted());
		assertEquals(iCuts, mPrinter.getCuts());
		mPrinterImpl.addLineOpt(LineOpt.create(0, 10, 400, 10, 1));
		mPrinterImpl.print(true);
		// The second job holds only the new line, so the queue must be empty again after each
		// print.
		assertEquals(strBefore + strJob + "! 0 200 200 800 1\r\nLINE 0 10 400 10 1\r\nPRINT\r\n", mPrinter.getPrinted());
		assertEquals(iCuts + 1, mPrinter.getCuts());
	}

	@Test
	public void statusFollowsPaperAndHardware() {
		PrinterImpl mPrinterImpl = new PrinterImpl();
		assertEquals(PrinterStatus.STATUS_OK, mPrinterImpl.getPrintStatus());
		// Near-end paper must outrank OK. A failed device must give STATUS_ERROR once the paper
		// flag is cleared.
		mPrinter.setPaperNearEnd(true);
		assertEquals(PrinterStatus.STATUS_PAPER_NEAR_END, mPrinterImpl.getPrintStatus());
		mPrinter.setPaperNearEnd(false);
		mPrinter.setFailed(true);
		assertEquals(PrinterStatus.STATUS_ERROR, mPrinterImpl.getPrintStatus());
		mPrinter.setFailed(false);
	}
}
