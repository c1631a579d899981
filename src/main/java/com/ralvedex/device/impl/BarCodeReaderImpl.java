/*
 * Runs a barcode scan on a background thread and reports the result to every registered listener.
 * startReadCode stores the timeout and starts run() on a new thread only while mThread is null, so
 * only one scan is in flight at a time. run() clears mThread before the listeners are called, then
 * maps the hardware result to a callback id. Listeners are kept in a map keyed by their hashCode,
 * so two listeners with equal hash codes count as one.
 */
package com.ralvedex.device.impl;

import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.device.hal.IBarCodeReader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 条码枪接口
 *
 */
public class BarCodeReaderImpl implements
		IBarCodeReader, Runnable {

	/**
	 * A ConcurrentHashMap lets listeners be added or removed from another thread, or from inside a
	 * callback, while invokeCallBack iterates it, without a ConcurrentModificationException.
	 */
	private Map<Integer, IBarCodeReaderListener> mEventListenerMap = new ConcurrentHashMap<Integer, IBarCodeReaderListener>();

	private void invokeCallBack(int iErrorId, String strBarCode) {
		for (Map.Entry<Integer, IBarCodeReaderListener> mListener : mEventListenerMap.entrySet()) {
			mListener.getValue().OnCodeReadCallBack(iErrorId, strBarCode);
		}
	}
	
	private Thread mThread = null;
	/**
	 * Read by run() on the scan thread; startReadCode sets it before that thread is started.
	 */
	private int m_iTimeOut = 120;
	@Override
	public void run() {
		try {
			ErrorMessage mError = new ErrorMessage();
			char[] szRst = new char[1024];
			int iRst = -1;
			try {
				iRst = HardWareFactory.getBarCodeReader().startReadBarcode(m_iTimeOut, szRst, mError);
			} catch (Exception e) {
				// A read that throws is reported as any other failure.
			} finally {
				// Cleared before the callbacks, so a listener may start the next scan from its
				// callback.
				mThread = null;
			}
			if (iRst == 0) {
				// trim() strips every char at or below space, so the unused NUL chars left in the
				// 1024-char buffer are dropped along with surrounding whitespace.
				String strRst = String.valueOf(szRst).trim();
				invokeCallBack(0, strRst);
			} else {
				// A non-zero result is mapped by the error code left in mError to callback id 2 or
				// 1, and every other code to 3.
				if (mError.getErrorCode() == 65538) {
					invokeCallBack(2, "");
				} else if (mError.getErrorCode() == 65539) {
					invokeCallBack(1, "");
				} else {
					invokeCallBack(3, "");
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * 开始扫描条码
	 * @param iTimeOut 超时时常
	 * @return false:正在扫描;true:成功
	 */
	@Override
	public boolean startReadCode(int iTimeOut) {
		if (mThread == null) {
			m_iTimeOut = iTimeOut;
			mThread = new Thread(this);
			mThread.start();
			return true;
		}
		return false;
	}
	
	/**
	 * 添加事件监听
	 * @param mListener
	 * @return false:已存在;true:成功
	 */
	@Override
	public boolean addListener(IBarCodeReaderListener mListener) {
		// When a listener with the same hashCode is already registered, nothing is replaced and
		// false is returned.
		if (mEventListenerMap.get(mListener.hashCode()) == null) {
			mEventListenerMap.put(mListener.hashCode(), mListener);
			return true;
		} 
		return false;
	}
	
	/**
	 * 删除事件监听
	 * @param mListener
	 * @return false:未监听;true:成功
	 */
	@Override
	public boolean removeListener(IBarCodeReaderListener mListener) {
		if (mEventListenerMap.get(mListener.hashCode()) == null) {
			return false;
		} else {
			mEventListenerMap.remove(mListener.hashCode());
			return true;
		}
	}
	
	/**
	 * 停止扫描条码
	 * @return 总是true
	 */
	@Override
	public boolean stopReadCode() {
		ErrorMessage mError = new ErrorMessage();
		HardWareFactory.getBarCodeReader().cancelReadBarcode(mError);
		return true;
	}

}
