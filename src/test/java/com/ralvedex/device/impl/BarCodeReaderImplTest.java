/*
 * Checks how BarCodeReaderImpl passes reads from HardWareFactory's BarCodeReader to its listeners.
 * Each listener writes "errorId:barcode" into a queue, and the tests poll those queues. The tests
 * cover delivery to several listeners, the error codes for timeout, missing reader and stop, a new
 * read started from inside a callback, and adding or removing a listener twice.
 */
package com.ralvedex.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvedex.device.hal.IBarCodeReader.IBarCodeReaderListener;
import com.sf.module.hal.HardWareFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BarCodeReaderImplTest {
	private final BarCodeReaderImpl mReader = new BarCodeReaderImpl();
	private final BlockingQueue<String> mFirst = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> mSecond = new LinkedBlockingQueue<String>();

	private static IBarCodeReaderListener into(BlockingQueue<String> mQueue) {
		return (iErrorId, strBarCode) -> mQueue.add(iErrorId + ":" + strBarCode);
	}

	/**
	 * Polls for at most ten seconds and gives null on timeout, so a missing callback fails the
	 * assertion instead of hanging the test.
	 */
	private String next() throws InterruptedException {
		return mFirst.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void scannedCodeReachesEveryListener() throws Exception {
		assertTrue(mReader.addListener(into(mFirst)));
		assertTrue(mReader.addListener(into(mSecond)));
		assertTrue(mReader.startReadCode(10));
		// A second start while a read is still pending must be refused.
		assertFalse(mReader.startReadCode(10));
		HardWareFactory.getBarCodeReader().scan("SF1234567890");
		assertEquals("0:SF1234567890", next());
		assertEquals("0:SF1234567890", mSecond.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void failedReadsGiveTheirListenerCodes() throws Exception {
		mReader.addListener(into(mFirst));
		// With a one-second timeout and no scan, the listener must get code 1 and an empty
		// barcode.
		mReader.startReadCode(1);
		assertEquals("1:", next());

		// With the reader marked not installed, startReadCode still returns true, and the failure
		// reaches the listener as code 2.
		HardWareFactory.getBarCodeReader().setInstalled(false);
		try {
			assertTrue(mReader.startReadCode(10));
			assertEquals("2:", next());
		} finally {
			HardWareFactory.getBarCodeReader().setInstalled(true);
		}

		assertTrue(mReader.startReadCode(10));
		// Stopping a pending read must end it with code 3.
		mReader.stopReadCode();
		assertEquals("3:", next());
	}

	@Test
	public void listenerStartsTheNextScanFromItsCallback() throws Exception {
		// After the scan, the callback starts a one-second read and records true. That read then
		// times out with code 1, where && skips startReadCode, so "1:false" follows.
		mReader.addListener((iErrorId, strBarCode) -> mFirst.add(iErrorId + ":" + (iErrorId == 0 && mReader.startReadCode(1))));
		mReader.startReadCode(10);
		HardWareFactory.getBarCodeReader().scan("SF1");
		assertEquals("0:true", next());
		assertEquals("1:false", next());
	}

	@Test
	public void listenerIsAddedAndRemovedOnce() {
		IBarCodeReaderListener mListener = into(mFirst);
		// Removing an unknown listener and adding one twice must both return false.
		assertFalse(mReader.removeListener(mListener));
		assertTrue(mReader.addListener(mListener));
		assertFalse(mReader.addListener(mListener));
		assertTrue(mReader.removeListener(mListener));
	}
}
