/*
 * Checks BitmapOpt's CPCL EG output for a bitmap with a black top row, and GRFCompress's encoding
 * of a small byte buffer. The shared topRowBlack helper also builds the bitmap for
 * PrinterImplTest.
 */
package com.ralvedex.print.opt;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BitmapOptTest {

	/** A 10x3 bitmap whose top row is black and the rest white. */
	public static Bitmap topRowBlack() {
		// The whole bitmap is erased to white first, so only row 0 holds black pixels.
		Bitmap mBitmap = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(Color.WHITE);
		for (int x = 0; x < 10; x++) {
			mBitmap.setPixel(x, 0, Color.BLACK);
		}
		return mBitmap;
	}

	@Test
	public void egCommandHasTopRowFirstAndPaddingClear() {
		// Position (7, 9) is placed after the byte width and row count; the data starts with the
		// top row and pads the right-hand bits with zeros.
		assertEquals("EG 4 3 7 9 FFC000000000000000000000\r\n", BitmapOpt.create(10, 3, 7, 9, topRowBlack()).toCpcl());
	}

	@Test
	public void grfCompressWritesRunsZeroTailsAndRepeatedRows() throws Exception {
		// Sixteen bytes, read as four rows of four because the width argument below is 4.
		byte[] szSource = {
				0x11, 0x11, 0x10, 0x00,
				(byte) 0xFF, 0x00, 0x00, 0x00,
				(byte) 0xFF, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00 };
		byte[] szDest = new byte[64];
		// The return value is the number of bytes written, and only that many are decoded as
		// ASCII.
		int iLen = GRFCompress.GRFDataCompress(szSource, szSource.length, 4, szDest);
		assertEquals("K1I0\r\nHF,\r\n:,\r\n", new String(szDest, 0, iLen, StandardCharsets.US_ASCII));
	}
}
