/*
 * Opens or queries a single order box through one grid-box controller that is created and
 * initialised lazily and shared by every call. Each operation first calls InitDevice. It then
 * wraps the box number in a one-entry BoxInfo list and passes that list to the controller. It
 * reports open only when the call returns 0 and the controller has set that entry's open status to
 * "1". Otherwise it returns the close value, or the error value when no controller could be set
 * up.
 */
package com.ralvedex.control.factory;

import android.content.Context;

import com.sf.module.hal.GridBoxCtrl;
import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.BoxInfo;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.device.config.MyLogFile;

import java.util.LinkedList;

/**
 * 订单仓的管理
 * 
 */
public class GridBoxFactory extends BoxFactoryConst {
	private final static String strTag = "GridBoxFactory";
	/**
	 * Shared controller. Null means it isn't ready, so the next InitDevice call tries to set it up
	 * again.
	 */
	private static GridBoxCtrl mGridBoxCtrl = null;
	
	/**
	 * 初始化仓位设备
	 * @param context
	 * @return
	 */
	public static boolean InitDevice(Context context){
		try {
			if (mGridBoxCtrl == null){
				mGridBoxCtrl = HardWareFactory.getGridBoxCtrl();
				ErrorMessage mError = new ErrorMessage();
				// Both calls must return 0 for the controller to be kept. The && means the
				// hardware status is only checked after init succeeds.
				if (mGridBoxCtrl.init(context,mError) != 0 || mGridBoxCtrl.getHardWareStatus(mError) != 0){
					mGridBoxCtrl = null;
					MyLogFile.WriteLogFile(strTag, "InitDevice Error Obj is Null");
				}else{
					MyLogFile.WriteLogFile(strTag, "InitDevice Ok Obj is not Null");
				}
			}	
		} catch (Exception e) {
			MyLogFile.WriteLogFile(strTag, "InitDevice Exception:" + e.toString());
			mGridBoxCtrl = null;
		}
		
		return mGridBoxCtrl != null ? true : false;
	}


	public static boolean releaseDevice(Context context){
		if (mGridBoxCtrl != null){
			// Only the reference is dropped, so the next operation runs the whole init and
			// hardware check again.
			mGridBoxCtrl = null;
			return true;
			}
		return false;
	}
	
	/**
	 * 打开指定仓位
	 * @param context
	 * @param boxId
	 * @return
	 */
	public static int OpenBox(Context context,String boxId){
		
		if (!InitDevice(context)){
			return BOX_STATUS_ERROR;
		}
		
		LinkedList<BoxInfo> boxInfos = new LinkedList<BoxInfo>();
		BoxInfo openBox = new BoxInfo();
		// Entries start as "0" so that an entry the controller leaves unchanged reads as closed.
		openBox.setOpenStatus("0");
		openBox.setStorageStatus("0");
		openBox.setBoxNo(boxId);
		boxInfos.add(openBox);
		ErrorMessage mError = new ErrorMessage();
		if (mGridBoxCtrl.openBoxDoors(boxInfos, mError) == 0 && openBox.getOpenStatus().equals("1")){
			return BOX_STATUS_OPEN;
		}
		return BOX_STATUS_CLOSE;
	}
	
	public static int QueryBox(Context context,String boxId){
		if (!InitDevice(context)){
			return BOX_STATUS_ERROR;
		}
		
		LinkedList<BoxInfo> boxInfos = new LinkedList<BoxInfo>();
		BoxInfo openBox = new BoxInfo();
		openBox.setOpenStatus("0");
		openBox.setStorageStatus("0");
		openBox.setBoxNo(boxId);
		boxInfos.add(openBox);
		ErrorMessage mError = new ErrorMessage();
		// The result is read back from the same BoxInfo object that was placed in the list, so the
		// controller must update that entry in place.
		if (mGridBoxCtrl.getAllBoxInfo(boxInfos, mError) == 0&& openBox.getOpenStatus().equals("1")){
			return BOX_STATUS_OPEN;
		}
		return BOX_STATUS_CLOSE;
	}
	
}
