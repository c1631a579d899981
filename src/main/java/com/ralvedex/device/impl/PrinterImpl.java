/*
 * Collects print operations in a list and sends them to the printer as one CPCL text job. Each add
 * method appends an IPrintOpt. print() places the toCpcl output of all of them, in insertion
 * order, between a ReadyOpt header and an OverOpt trailer, sends the text, empties the list and
 * optionally cuts the paper. getPrintStatus combines two hardware queries into one PrinterStatus.
 */
package com.ralvedex.device.impl;

import android.util.Log;

import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.device.hal.IPrinter;
import com.ralvedex.print.opt.BarCodeOpt;
import com.ralvedex.print.opt.BitmapOpt;
import com.ralvedex.print.opt.IPrintOpt;
import com.ralvedex.print.opt.LineOpt;
import com.ralvedex.print.opt.OptsList;
import com.ralvedex.print.opt.OverOpt;
import com.ralvedex.print.opt.QrCodeOpt;
import com.ralvedex.print.opt.ReadyOpt;
import com.ralvedex.print.opt.TextOpt;
import com.ralvedex.string.MyStringFormat;

import java.util.ArrayList;

/**
 * 打印机接口
 *
 */
public class PrinterImpl implements IPrinter {
	
	/**
	 * The constructor gives this an empty ArrayList, so the add methods can append before the
	 * first print().
	 */
	private OptsList mOptList = null;
	
	public PrinterImpl() {
		mOptList =new OptsList();
		mOptList.setList(new ArrayList<>());
	} 
	
	/**
	 * 获取打印机状态
	 * @return 打印机状态
	 */
	@Override
	public PrinterStatus getPrintStatus() {
		int iRst = 0;
		ErrorMessage mError = new ErrorMessage();
		iRst = HardWareFactory.getPrinter().getHardWareStatus(mError);
		if (iRst != 0) {
			return PrinterStatus.STATUS_ERROR;
		}

		// Reached only when the hardware status is 0. A non-zero return from the near-end query is
		// an error; otherwise the error code left in mError decides, with 0 reporting paper near
		// end and any other value reporting OK.
		iRst = HardWareFactory.getPrinter().getNearEndPaper(mError);
		if (iRst != 0) {
			return PrinterStatus.STATUS_ERROR;
		} else {
			if (mError.getErrorCode() == 0) {
				return  PrinterStatus.STATUS_PAPER_NEAR_END;
			} else {
				return  PrinterStatus.STATUS_OK;
			}
		}
	}
	
	/**
	 * 进纸并切割
	 * @return 不管成功失败，都是true
	 */
	@Override
	public boolean cutPaper() {
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getPrinter().cutPaper(mError);
		return true;
	}

	/**
	 * 打印
	 * @return 不管成功失败，都是true
	 */
	@Override
	public boolean print(boolean bIsCutPaper) {
		// The job is built by string concatenation in list order; with no operations added, it
		// holds only the header and the trailer.
		String strRst = ReadyOpt.create().toCpcl();
		for (int iLoop = 0; iLoop < mOptList.getList().size(); iLoop++) {
			IPrintOpt opt = mOptList.getList().get(iLoop);
			strRst += opt.toCpcl();
		}
		strRst += OverOpt.create().toCpcl();
		ErrorMessage mError = new ErrorMessage();
		Log.e("PrinterImpl", strRst);
		HardWareFactory.getPrinter().printRawData(strRst, mError);
		// The sent operations are dropped, so the next job holds only what is added after this.
		mOptList.getList().clear();
		if (bIsCutPaper) {
			// Waits one second after printRawData returns, then issues the cut through cutPaper().
			MyStringFormat.uSleep(1000);
			cutPaper();
		}
		// Returns true whatever printRawData reported.
		return true;
	}

	/**
	 * 增加条码辅助类
	 * @param mBarCodeOpt 
	 */
	@Override
	public void addBarCodeOpt(BarCodeOpt mBarCodeOpt) {
		// Operations accumulate in mOptList until print() sends and clears them.
		mOptList.getList().add(mBarCodeOpt);	
	}
	
	/**
	 * 增加位图辅助类
	 * @param mBitmapOpt 
	 */
	@Override
	public void addBitmapOpt(BitmapOpt mBitmapOpt) {
		mOptList.getList().add(mBitmapOpt);	
	}
	
	/**
	 * 增加线辅助类
	 * @param mLineOpt
	 */
	@Override
	public void addLineOpt(LineOpt mLineOpt) {
		mOptList.getList().add(mLineOpt);	
	}

	/**
	 * 增加QRCODE辅助类
	 * @param mQrCodeOpt 
	 */
	@Override
	public void addQrCodeOpt(QrCodeOpt mQrCodeOpt) {
		mOptList.getList().add(mQrCodeOpt);	
	}

	/**
	 * 增加文本辅助类
	 * @param mTextOpt 
	 */
	@Override
	public void addTextOpt(TextOpt mTextOpt) {
		mOptList.getList().add(mTextOpt);	
	}
}
