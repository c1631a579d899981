/*
 * Drives every device the library wraps, under Robolectric, printing each result to standard
 * output. It opens and queries lockers on the main cabinet and on a sub-cabinet, and switches the
 * cabinet light on and off. It then queues a text, line, bar code, QR code and bitmap label,
 * prints it and reads the printer status. Finally it starts a barcode read and feeds in a code
 * through HardWareFactory's reader. A latch ties the listener callback to the end of the run.
 */
package com.ralvedex;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralvedex.device.hal.IBarCodeReader;
import com.ralvedex.device.hal.IPrinter;
import com.ralvedex.device.impl.BarCodeReaderImpl;
import com.ralvedex.device.impl.HostLockerImpl;
import com.ralvedex.device.impl.LockerBankImpl;
import com.ralvedex.device.impl.PrinterImpl;
import com.ralvedex.print.opt.BarCodeOpt;
import com.ralvedex.print.opt.BitmapOpt;
import com.ralvedex.print.opt.LineOpt;
import com.ralvedex.print.opt.QrCodeOpt;
import com.ralvedex.print.opt.TextOpt;
import com.sf.module.hal.HardWareFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What a terminal app does with the library, run under Robolectric: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		HostLockerImpl mHostLocker = new HostLockerImpl();
		// Slot 5 of cabinet 1 on HostLockerImpl lands on the main board's cabinet 0, as LockerTest
		// expects.
		System.out.println("main slot 5 open: " + mHostLocker.openSlot(1, 5));
		System.out.println("main slot 5 status: " + mHostLocker.getLockerStatus(1, 5));
		System.out.println("sub-cabinet 2 slot 7 open: " + new LockerBankImpl().openSlot(2, 7));

		mHostLocker.openLed();
		// HardWareFactory always returns the same CtrlBoxDevice, so this reads the light that
		// openLed set.
		System.out.println("cabinet light on: " + HardWareFactory.getCtrlBoxDevice().isLightOn());
		mHostLocker.closeLed();
		System.out.println("cabinet light on: " + HardWareFactory.getCtrlBoxDevice().isLightOn());

		// A 16x2 all-black bitmap gives a small solid logo for BitmapOpt.
		Bitmap mLogo = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
		mLogo.eraseColor(Color.BLACK);
		IPrinter mPrinter = new PrinterImpl();
		mPrinter.addTextOpt(TextOpt.create(4, 0, 30, 40, "Parcel A05"));
		mPrinter.addLineOpt(LineOpt.create(0, 90, 400, 90, 2));
		mPrinter.addBarCodeOpt(BarCodeOpt.create(2, 60, 30, 100, "SF1234567890"));
		mPrinter.addQrCodeOpt(QrCodeOpt.create(30, 200, 6, "SF1234567890"));
		mPrinter.addBitmapOpt(BitmapOpt.create(16, 2, 30, 400, mLogo));
		// True asks for a paper cut after the job, which the Printer counts.
		System.out.println("printed: " + mPrinter.print(true));
		System.out.println("printer status: " + mPrinter.getPrintStatus());

		CountDownLatch mDone = new CountDownLatch(1);
		IBarCodeReader mReader = new BarCodeReaderImpl();
		// The listener releases the latch, so the await below ends as soon as a code or error
		// arrives.
		mReader.addListener((iErrorId, strBarCode) -> {
			System.out.println("barcode read: " + iErrorId + " " + strBarCode);
			mDone.countDown();
		});
		// The read waits up to 10 seconds. A code scanned before the read begins waiting is still
		// delivered, because BarCodeReader keeps it until a read takes it.
		System.out.println("scan started: " + mReader.startReadCode(10));
		// The stand-in reader answers with a code, as a person scanning a parcel would.
		HardWareFactory.getBarCodeReader().scan("SF1234567890");
		// The latch result is ignored, so the run finishes within ten seconds whether or not the
		// callback came.
		mDone.await(10, TimeUnit.SECONDS);
	}
}
