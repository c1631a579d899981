/*
 * Turns an Android Bitmap into a CPCL EG graphics command placed at x, y. getPrintArray uses
 * GRFCompress.ImageFormatConvert to pack the image into one bit per pixel, with rows padded to a
 * multiple of 32 bits. It then puts the rows top first, inverts the bits so dark pixels become 1
 * and clears the padding bits. toCpcl turns those bytes into text through
 * MyStringFormat.BcdToString and builds the command line.
 */
package com.ralvedex.print.opt;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralvedex.string.MyStringFormat;

import java.util.Arrays;

public class BitmapOpt implements IPrintOpt {

	@Override
	public OptTable.OPT_CODE getOptCode() {
		return OptTable.OPT_CODE.OPT_CODE_BITMAP;
	}

	int width;
	int height;

	int x;
	int y;

	Bitmap bitmapData;

	public BitmapOpt(int width, int height, int x, int y,Bitmap bitmapData) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.bitmapData = bitmapData;
	}

	public static BitmapOpt create(int width, int height, int x, int y,Bitmap bitmapData) {

		return new BitmapOpt(width, height, x, y,bitmapData);
	}


	// 打印时将bitmap转成byte数组
	public byte[] getPrintArray(Bitmap cg_image) {
		// 创建data_buf
		int width = cg_image.getWidth();
		int height = cg_image.getHeight();
		// Row length in bytes, rounded up to a multiple of 4: a width of 50 pixels gives
		// ((50+31)/32)*32/8 = 8 bytes, of which only the first 50 bits hold pixels.
		int WidthBytes = (((width + 31) / 32) * 32) / 8;

		// 计算缓冲区所需内存
		int image_data_len = height * WidthBytes;
		byte bitampData[] = new byte[image_data_len];

		Arrays.fill(bitampData, (byte) 0x00); // 清空
		// ImageFormatConvert only ORs bits in, so the buffer must start all zero; it returns -1
		// for a null bitmap, and null is then returned here.
		int ret = GRFCompress.ImageFormatConvert(cg_image, bitampData);
		if (ret < 0)
			return null;

		// The converter fills the buffer bottom row first: swapping row i with row height-1-i,
		// for the first half of the rows, puts the top row first.
		for (int i = 0; i < height / 2; i++) {
			byte[] temp = new byte[WidthBytes];
			System.arraycopy(bitampData, (height - i - 1) * WidthBytes, temp, 0, WidthBytes);
			System.arraycopy(bitampData, i * WidthBytes, bitampData, (height - i - 1) * WidthBytes, WidthBytes);
			System.arraycopy(temp, 0, bitampData, i * WidthBytes, WidthBytes);
		}

		for (int i = 0; i < bitampData.length; i++) {
			// After inversion a light pixel (grey above 127) is a 0 bit and a dark pixel is a 1
			// bit; the padding bits have become 1 and are cleared next.
			bitampData[i] = (byte) ~bitampData[i];
		}

		byte BitMask0[] = { (byte) 0x7F, (byte) 0xBF, (byte) 0xDF, (byte) 0xEF, (byte) 0xF7, (byte) 0xFB, (byte) 0xFD,
				(byte) 0xFE };

		// 清除每行末尾的填充位
		for (int i = 0; i < height; i++)
			for (int j = width; j < WidthBytes * 8; j++) {
				// BitMask0[j & 7] has every bit set except bit j of its byte, counted from the
				// most significant bit; for width 50, j runs from 50 to 63, which clears the low 6
				// bits of byte 6 and all of byte 7 in each row.
				bitampData[i * WidthBytes + (j / 8)] &= BitMask0[j & 0x07];
			}
		return bitampData;
	}


	@Override
	public String toCpcl() {

		byte[] bitmapString = this.getPrintArray(this.bitmapData);
		// The command's width is the padded row length in bytes, taken from the bitmap, while its
		// height comes from the height field.
		int iWidth = (((bitmapData.getWidth() + 31) / 32) * 32) / 8;
		int iHeight = height;
		String strCmd = MyStringFormat.BcdToString(bitmapString, bitmapString.length);
		Log.e("BitmapOpt", "width:" + iWidth + " height:" + iHeight + " bitmapString.length:" + bitmapString.length);
		Log.e("BitmapOpt", "Cmd:" + strCmd);
		// Produces "EG <widthBytes> <height> <x> <y> <data>" ending in CR LF.
		return "EG " + iWidth + " " + iHeight + " " + x + " " + y + " " + strCmd + "\r\n";

	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Bitmap getBitmapData() {
		return bitmapData;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setBitmapData(Bitmap bitmapData) {
		this.bitmapData = bitmapData;
	}

}
