package com.ralvedex.device.hal;

/**
 * 柜门接口
 *
 */
public interface ILocker {
	
	/**
	 * 打开格口柜门
	 * @param iCabinetID 柜序号
	 * @param iSlotID 格口号
	 * @return 门状态
	 */
	SlotStatus openSlot(int iCabinetID, int iSlotID);

	/**
	 * 检测柜门状态
	 * @param iCabinetID 柜序号
	 * @param iSlotID 格口号
	 * @return 门状态
	 */
	SlotStatus getLockerStatus(int iCabinetID, int iSlotID);
	
	/**
	 * 打开柜灯
	 */
	void openLed();
	
	/**
	 * 关闭柜灯
	 */
	void closeLed();
	
	/**
	 * 门状态
	 *
	 */
	public enum SlotStatus {
		
		/**
		 * 门已打开
		 */
		STATUS_OPEN,
		
		/**
		 * 门已关闭
		 */
		STATUS_CLOSE,
		
		/**
		 * 错误
		 */
		STATUS_ERROR
	}
}
