package com.ralvedex.string;

/**
 * 字符串处理
 *
 */
public class MyStringFormat {

	/**
	 * 延时
	 * @param iMilliSeconds 毫秒
	 */
	public static void uSleep(int iMilliSeconds) {
		try {
			Thread.sleep(iMilliSeconds);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set for the caller; the sleep just ends early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 字节转十六进制字符串(大写, 每字节两位)
	 * @param szData 数据
	 * @param iLen 长度
	 * @return 十六进制字符串
	 */
	public static String BcdToString(byte[] szData, int iLen) {
		// Reads only the first iLen bytes, so {0x0A, (byte) 0xFF} with iLen 2 gives "0AFF".
		StringBuilder strRst = new StringBuilder(iLen * 2);
		for (int iLoop = 0; iLoop < iLen; iLoop++) {
			strRst.append(String.format("%02X", szData[iLoop] & 0xFF));
		}
		return strRst.toString();
	}
}
