package com.ralvedex.device.hal;

import com.ralvedex.print.opt.BarCodeOpt;
import com.ralvedex.print.opt.BitmapOpt;
import com.ralvedex.print.opt.LineOpt;
import com.ralvedex.print.opt.QrCodeOpt;
import com.ralvedex.print.opt.TextOpt;

/**
 * 打印机接口
 *
 */
public interface IPrinter {
	
	/**
	 * 获取打印机状态
	 * @return 打印机状态
	 */
	PrinterStatus getPrintStatus();
	
	/**
	 * 进纸并切割
	 * @return 不管成功失败，都是true
	 */
	boolean cutPaper();
	
	/**
	 * 打印
	 * @return 不管成功失败，都是true
	 */
	boolean print(boolean isCutPaper);

	/**
	 * 增加条码辅助类
	 * @param mBarCodeOpt 
	 */
	void addBarCodeOpt(BarCodeOpt mBarCodeOpt);
	
	/**
	 * 增加位图辅助类
	 * @param mBitmapOpt 
	 */
	void addBitmapOpt(BitmapOpt mBitmapOpt);
	
	/**
	 * 增加线辅助类
	 * @param mLineOpt
	 */
	void addLineOpt(LineOpt mLineOpt);

	/**
	 * 增加QRCODE辅助类
	 * @param mQrCodeOpt 
	 */
	void addQrCodeOpt(QrCodeOpt mQrCodeOpt);

	/**
	 * 增加文本辅助类
	 * @param mTextOpt 
	 */
	void addTextOpt(TextOpt mTextOpt);
	
	/**
	 * 打印状态
	 *
	 */
	public enum PrinterStatus {
		
		/**
		 * 正常
		 */
		STATUS_OK,
		
		/**
		 * 纸将尽
		 */
		STATUS_PAPER_NEAR_END,
		
		/**
		 * 错误
		 */
		STATUS_ERROR
	}
}
