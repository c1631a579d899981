package com.ralvedex.control.factory;

/**
 * 处理父类,存储公共常量
 * 
 */
public abstract class BoxFactoryConst {

	protected static final int BOX_STATUS_CLOSE = 0x00; // 关闭状态位
	protected static final int BOX_STATUS_OPEN = 0x01; // 打开状态位
	protected static final int BOX_STATUS_EMPTY = 0x00; // 空仓状态位
	/**
	 * The full flag sits at bit 16, clear of the open bit, so one int can carry both flags.
	 */
	protected static final int BOX_STATUS_FULL = 0x10000; // 满仓状态位
	protected static final int BOX_STATUS_ERROR = -1; // 执行失败

	/**
	 * 判断是否为操作失败状态
	 * 
	 * @return true = 操作失败
	 *         false = 非失败状态
	 */
	public static boolean isErrorStatus(int iStatus) {
		if (iStatus == BOX_STATUS_ERROR) {
			return true;
		}

		return false;
	}

	/**
	 * 返回判断结果, 操作失败时返回false
	 * 
	 * @return false = 关闭或操作失败
	 *         true = 打开
	 */
	public static boolean isOpenStatus(int iStatus) {
		// The error value -1 has every bit set, so it must be ruled out before the bit test or it
		// would read as open.
		return iStatus == BOX_STATUS_ERROR ? false : (iStatus & BOX_STATUS_OPEN) != 0;
	}

	/**
	 * 返回判断结果, 操作失败时返回false
	 * 
	 * @return false = 空闲或操作失败
	 *         true = 满仓
	 */
	public static boolean isFullStatus(int iStatus) {
		// The error value -1 has every bit set, so it must be ruled out before testing the full
		// bit.
		return iStatus == BOX_STATUS_ERROR ? false : (iStatus & BOX_STATUS_FULL) != 0;
	}
}
