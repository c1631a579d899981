package com.ralvedex.device.hal;

/**
 * 条码枪接口
 *
 */
public interface IBarCodeReader {
	
	/**
	 * 开始扫描条码
	 * @param iTimeOut 超时时常
	 * @return false:正在扫描;true:成功
	 */
	boolean startReadCode(int iTimeOut);
	
	/**
	 * 添加事件监听
	 * @param mListener
	 * @return false:已存在;true:成功
	 */
	boolean addListener(IBarCodeReaderListener mListener);
	
	/**
	 * 删除事件监听
	 * @param mListener
	 * @return false:未监听;true:成功
	 */
	boolean removeListener(IBarCodeReaderListener mListener);
	
	/**
	 * 停止扫描条码
	 * @return 总是true
	 */
	boolean stopReadCode();
	
	/**
	 * 事件监听
	 *
	 */
	public interface IBarCodeReaderListener {
		
		/**
		 * 回调
		 * @param iErrorId 0:成功;1:超时;2:未安装条码枪;其余为失败
		 * @param strBarCode 条码
		 */
		void OnCodeReadCallBack(int iErrorId, String strBarCode);
	}

}
