/*
 * Drives the locker I/O boards: a main cabinet through a CtrlBoxDevice and lettered sub-cabinets
 * through a BoxProcessor, each fetched lazily from HardWareFactory and held in a static field
 * until released. A box id is a cabinet letter followed by a box number. Calls turn it into a
 * cabinet number ('A' = 1) and a bit position (box n = bit n-1) in the whole-cabinet door mask,
 * which the board returns through ErrorMessage.getErrorCode(). Before opening a door, the open
 * methods store the cabinet's current mask as a baseline and add the opened box's bit on success.
 * The door-status queries compare each fresh mask against that baseline to log any other door that
 * came open, then store the new mask.
 */
package com.ralvedex.control.factory;

import android.content.Context;
import android.util.Log;

import com.sf.module.hal.BoxProcessor;
import com.sf.module.hal.CtrlBoxDevice;
import com.sf.module.hal.HardWareFactory;
import com.sf.module.hal.bean.BoxInfo;
import com.sf.module.hal.bean.ErrorMessage;
import com.ralvedex.device.config.MyLogFile;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * IO板的管理
 * 
 */
public class IoControlFactory extends BoxFactoryConst {
	private final static String strTag = "IoControlFcatory";
	private final static String strMultiOpenRst = "android.intent.action.hal.iocontroller.troubles";
	/**
	 * Letter that maps to cabinet number 1; later letters count up from it, so 'C' gives 3.
	 */
	private final static String strCabinetFirstFlag = "A";
	/**
	 * Number of low mask bits scanned for unexpectedly open doors, matching the 24 bits kept by
	 * SetStatusToMap.
	 */
	private final static int iMaxSubCabinetCount = 24;
	private final static int iMaxMainCabinetCount = 8;
	/**
	 * In the main cabinet, box number 99 is mapped to box 8, so "A99" is queried and opened at bit
	 * 7 (0x80).
	 */
	private final static int iPrintBoxIndex = 99;
	private static BoxProcessor mIoCtrl = null;
	private static CtrlBoxDevice mMainCabinetBox = null;
	/**
	 * Baseline door mask for each cabinet, keyed by the upper-cased first letter of a box id. Bit
	 * n-1 set means box n is expected to be open. This map is static state shared by all callers.
	 */
	private static Map<String, Integer> mCabinetStatusMap = new HashMap<String, Integer>();
	/**
	 * Replaces the stored baseline with the low 24 bits of iStatus, so 0x01000005 is stored as
	 * 0x000005. Only the first character of the id is used.
	 */
	private static boolean SetStatusToMap(String strCabinet, int iStatus) {
		strCabinet = strCabinet.substring(0, 1);
		mCabinetStatusMap.put(strCabinet.toUpperCase(), iStatus & 0x00FFFFFF);
		Log.e(strTag, "SetStatusToMap:" + iStatus);
		return true;
	}
	
	private static boolean UpdateStatusToMap(String strCabinet, int iPos) {
		// With no stored entry for the cabinet nothing is marked and false is returned.
		strCabinet = strCabinet.substring(0, 1);
		Integer iStatusObj = mCabinetStatusMap.get(strCabinet.toUpperCase());
		if (iStatusObj == null)
			return false;
		// For example, iPos 5 sets bit 4, so a stored 0x01 becomes 0x11.
		iStatusObj = iStatusObj | (1 << (iPos - 1));
		mCabinetStatusMap.put(strCabinet.toUpperCase(), iStatusObj);
		Log.e(strTag, "UpdateStatusToMap:" + iStatusObj);
		return true;
	}
	
	/**
	 * Returns true when any of the low 24 bits is set in iStatus but clear in the baseline. For
	 * example, a baseline of 0x10 and a new mask of 0x14 flags bit 2, which is box 3. With no
	 * baseline it returns false, so nothing is flagged for a cabinet before its first open.
	 */
	private static boolean IsMultiOpenStatus(String strCabinet, int iStatus) {
		strCabinet = strCabinet.substring(0, 1);
		Integer iStatusObj = mCabinetStatusMap.get(strCabinet.toUpperCase());
		if (iStatusObj != null) {
			Log.e(strTag, "iStatusObj:" + iStatusObj + "  iStatus:" + iStatus);
			for (int iLoop = 0; iLoop < iMaxSubCabinetCount; iLoop++) {
				if ((iStatusObj & (1 << iLoop)) == 0
						&& ((iStatus & (1 << iLoop)) != 0)) {
					return true;
				}
			}
		} else
			return false;
		return false;
	}
	
	/**
	 * Lists the same newly set bits as letter plus two-digit box number, joined by commas:
	 * baseline 0x10 and mask 0x14 on cabinet "B" give "B03". The letter is used as passed, not
	 * upper-cased. The result is empty when no baseline exists.
	 */
	private static String GetMultiOpenRst(String strCabinet, int iStatus) {
		String strRst = "";
		strCabinet = strCabinet.substring(0, 1);
		Integer iStatusObj = mCabinetStatusMap.get(strCabinet.toUpperCase());
		if (iStatusObj != null) {
			for (int iLoop = 0; iLoop < iMaxSubCabinetCount; iLoop++) {
				if ((iStatusObj & (1 << iLoop)) == 0
						&& ((iStatus & (1 << iLoop)) != 0)) {
					strRst += (strRst.isEmpty() ? "" : ",") + strCabinet
							+ String.format("%02d", iLoop + 1);
				}
			}
		} 
		return strRst;
	}
	
	private static boolean SendMultiOpenMsg(Context context, String strCabinet,
			int iStatus) {
		strCabinet = strCabinet.substring(0, 1);
		// The list is only written to the run log and the error log, and true is returned whatever
		// it holds.
		String strMsg = GetMultiOpenRst(strCabinet, iStatus);
		
		MyLogFile.WriteLogFile(strTag, "SendMultiOpenMsg List:" + strMsg);
		MyLogFile.WriteRunErrorLog(strTag, "SendMultiOpenMsg List:" + strMsg);
		return true;
	}
	/**
	 * 初始化主柜IO板设备
	 * 
	 * @param context
	 * @return
	 */
	public static boolean InitMainDevice(Context context) {
		try {
			// Only a call made while the field is null fetches the device. If the factory returns
			// null, the next call tries again.
			if (mMainCabinetBox == null) {
				mMainCabinetBox = HardWareFactory.getCtrlBoxDevice();
				if (mMainCabinetBox == null) {
					MyLogFile.WriteLogFile(strTag,
							"InitMainDevice Error Obj is Null");
				} else {
					MyLogFile.WriteLogFile(strTag,
							"InitMainDevice Ok Obj is not Null");
				}
			}
		} catch (Exception e) {
			MyLogFile.WriteLogFile(strTag,
					"InitMainDevice Exception:" + e.toString());
			mMainCabinetBox = null;
		}

		return mMainCabinetBox != null ? true : false;
	}

	public static boolean releaseMainCabinet(Context context) {
		if (mMainCabinetBox != null) {
			ErrorMessage mError = new ErrorMessage();
			// The reference is dropped, so a later InitMainDevice takes the device again.
			mMainCabinetBox.releaseBoxDevice(mError);
			mMainCabinetBox = null;
			return true;
		}
		return false;
	}

	/**
	 * 初始化子柜IO板设备
	 * 
	 * @param context
	 * @return
	 */
	public static boolean InitSubDevice(Context context) {
		try {
			// Same lazy fetch as InitMainDevice, but for the sub-cabinet processor.
			if (mIoCtrl == null) {
				mIoCtrl = HardWareFactory.getBoxProcessor();
				if (mIoCtrl == null) {
					MyLogFile.WriteLogFile(strTag,
							"InitSubDevice Error Obj is Null");
				} else {
					MyLogFile.WriteLogFile(strTag,
							"InitSubDevice Ok Obj is not Null");
				}
			}
		} catch (Exception e) {
			MyLogFile.WriteLogFile(strTag,
					"InitSubDevice Exception:" + e.toString());
			mIoCtrl = null;
		}

		return mIoCtrl != null ? true : false;
	}

	public static boolean releaseSubCabinet(Context context) {
		if (mIoCtrl != null) {
			ErrorMessage mError = new ErrorMessage();
			// The reference is dropped, so a later InitSubDevice takes the device again.
			mIoCtrl.releaseBoxDevice(mError);
			mIoCtrl = null;
			return true;
		}
		return false;
	}

	/**
	 * 主柜，查询是否打开
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int QueryOpenOrCloseStatusForMain(Context context,
			String boxId) {

		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		int iCabinetStatus = 0;
		int iCabinetId = 0;
		ErrorMessage mError = new ErrorMessage();
		// Cabinet number 0 addresses the main board. On a failed query the mask stays 0, so the
		// box reads as closed rather than as the error value.
		if (mMainCabinetBox.queryAllOpenOrCloseStatus(iCabinetId, mError) == 0) {
			iCabinetStatus = mError.getErrorCode();
			if (IsMultiOpenStatus(boxId, iCabinetStatus)) {
				SendMultiOpenMsg(context, boxId, iCabinetStatus);
				// Storing the new mask as the baseline keeps the same unexpected door from being
				// reported again by the next query.
				SetStatusToMap(boxId, iCabinetStatus);
			}
		} else {
			iCabinetStatus = 0;
		}

		String strBoxId = boxId.substring(1, boxId.length());
		strBoxId = Integer.parseInt(strBoxId) == iPrintBoxIndex ? Integer
				.toString(iMaxMainCabinetCount) : strBoxId;

		// Shift binds more loosely than subtraction, so this tests bit n-1: "A03" tests 0x04 and
		// "A99" tests 0x80.
		return ((iCabinetStatus & (1 << Integer.parseInt(strBoxId) - 1)) == 0) ? BOX_STATUS_CLOSE : BOX_STATUS_OPEN;
	}

	/**
	 * 主柜，查询是否有物
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int QueryObjStatusForMain(Context context, String boxId) {
		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		int iCabinetStatus = 0;
		int iCabinetId = 0;
		ErrorMessage mError = new ErrorMessage();
		// A failed query also leaves the mask at 0, so the box reads as empty.
		if (mMainCabinetBox.queryAllObjStatus(iCabinetId, mError) == 0) {
			iCabinetStatus = mError.getErrorCode();
		} else {
			iCabinetStatus = 0;
		}

		String strBoxId = boxId.substring(1, boxId.length());
		strBoxId = Integer.parseInt(strBoxId) == iPrintBoxIndex ? Integer
				.toString(iMaxMainCabinetCount) : strBoxId;

		// FULL is 0x10000, the bit that isFullStatus tests; EMPTY is 0.
		return ((iCabinetStatus & (1 << Integer.parseInt(strBoxId) - 1)) == 0) ? BOX_STATUS_EMPTY : 
			BOX_STATUS_FULL;
	}

	/**
	 * 副柜，查询是否打开
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int QueryOpenOrCloseStatusForSub(Context context, String boxId) {
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		int iCabinetStatus = 0;
		ErrorMessage mError = new ErrorMessage();

		// The letter is not upper-cased here, so the id must start with an upper-case letter;
		// "B05" gives cabinet 2.
		int iCabinet = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		if (mIoCtrl.queryAllOpenOrCloseStatus(iCabinet, mError) == 0) {
			iCabinetStatus = mError.getErrorCode();
			if (IsMultiOpenStatus(boxId, iCabinetStatus)) {
				SendMultiOpenMsg(context, boxId, iCabinetStatus);
				SetStatusToMap(boxId, iCabinetStatus);
			}
		} else {
			iCabinetStatus = 0;
		}

		String strBoxId = boxId.substring(1, boxId.length());
		// Sub-cabinets have no 99 mapping; box n always tests bit n-1.
		return ((iCabinetStatus & (1 << Integer.parseInt(strBoxId) - 1)) == 0) ? BOX_STATUS_CLOSE : BOX_STATUS_OPEN;
	}

	/**
	 * 副柜，查询是否有物
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int QueryObjStatusForSub(Context context, String boxId) {
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		int iCabinetStatus = 0;
		ErrorMessage mError = new ErrorMessage();

		String strCabinetId = boxId.substring(0, 1);
		// Same numbering as strCabinetFirstFlag, written with 'A' directly.
		int iCabinetId = strCabinetId.charAt(0) - 'A' + 1;
		if (mIoCtrl.queryAllObjStatus(iCabinetId, mError) == 0) {
			iCabinetStatus = mError.getErrorCode();
		} else {
			iCabinetStatus = 0;
		}

		String strBoxId = boxId.substring(1, boxId.length());
		return ((iCabinetStatus & (1 << Integer.parseInt(strBoxId) - 1)) == 0) ? BOX_STATUS_EMPTY : BOX_STATUS_FULL;
	}

	/**
	 * 副柜，打开对应仓门
	 * 
	 * @param context
	 * @param boxId
	 * @return 0 = 仓门没有打开，1 = 仓门打开，-1 = 错误
	 */
	public static int OpenForSub(Context context, String boxId) {
		
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		// The mask taken before opening becomes the baseline. If this query fails, any earlier
		// baseline is kept unchanged.
		int iCurStatus = QueryForSubCabinet(context, boxId);
		if (iCurStatus != BOX_STATUS_ERROR) {
			// 记录开门前的状态
			SetStatusToMap(boxId, iCurStatus);
		}

		LinkedList<BoxInfo> boxInfos = new LinkedList<BoxInfo>();
		BoxInfo openBox = new BoxInfo();
		openBox.setOpenStatus("0");
		openBox.setStorageStatus("0");
		openBox.setBoxNo(boxId);
		boxInfos.add(openBox);

		ErrorMessage mError = new ErrorMessage();
		// Success needs both a 0 return and the controller setting the entry to "1". This box's
		// bit is then added to the baseline, so its own opening isn't flagged by later queries.
		if ((mIoCtrl.openBoxDoors(boxInfos, mError) == 0)
				&& openBox.getOpenStatus().equals("1")) {
			UpdateStatusToMap(boxId, Integer.parseInt(boxId.substring(1,
					boxId.length())));
			return BOX_STATUS_OPEN;
		}

		return BOX_STATUS_CLOSE;
	}

	/**
	 * 主柜，打开指定仓位
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int OpenForMain(Context context, String boxId) {
		
		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		// Same baseline step as OpenForSub, but using the main-board mask.
		int iCurStatus = QueryForMainCabinet(context, boxId);
		if (iCurStatus != BOX_STATUS_ERROR) {
			SetStatusToMap(boxId, iCurStatus);
		}

		ErrorMessage mError = new ErrorMessage();
		String strBoxId = boxId.substring(1, boxId.length());

		// 打印仓
		strBoxId = Integer.parseInt(strBoxId) == iPrintBoxIndex ? Integer
				.toString(iMaxMainCabinetCount) : strBoxId;
		// The door is opened and then checked with isOpenMainCabinetBox, and both calls must
		// return 0. The mapped number (8 for 99) is also the bit added to the baseline, matching
		// the query methods.
		if ((mMainCabinetBox.openMainCabinetBox(Integer.parseInt(strBoxId),
				mError) == 0)
				&& (mMainCabinetBox.isOpenMainCabinetBox(
						Integer.parseInt(strBoxId), mError) == 0)) {
			UpdateStatusToMap(boxId, Integer.parseInt(strBoxId));
			return BOX_STATUS_OPEN;
		}

		return BOX_STATUS_CLOSE;
	}

	/**
	 * 主柜，点灯
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int OpenLampForMain(Context context, String boxId) {
		
		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();
		// Lamp calls pass the letter-derived cabinet number and the raw box number, with no 99
		// mapping.
		int iCabinetId = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		String strBoxId = boxId.substring(1, boxId.length());
		if (mMainCabinetBox.openBoxLight(iCabinetId,
				Integer.parseInt(strBoxId), mError) == 0) {
			return BOX_STATUS_OPEN;
		}
		return BOX_STATUS_CLOSE;
	}

	/**
	 * 主柜，灭灯
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int CloseLampForMain(Context context, String boxId) {
		
		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();
		int iCabinetId = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		String strBoxId = boxId.substring(1, boxId.length());
		// The return value follows the lamp state: the close value when switching off succeeds,
		// the open value when it fails.
		if (mMainCabinetBox.closeBoxLight(iCabinetId,
				Integer.parseInt(strBoxId), mError) == 0) {
			return BOX_STATUS_CLOSE;
		}
		return BOX_STATUS_OPEN;
	}

	/**
	 * 副柜，点灯
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int OpenLampForSub(Context context, String boxId) {
		
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();

		int iCabinetId = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		String strBoxId = boxId.substring(1, boxId.length());
		if (mIoCtrl.openBoxLight(iCabinetId, Integer.parseInt(strBoxId),
				mError) == 0) {
			return BOX_STATUS_OPEN;
		}
		return BOX_STATUS_CLOSE;
	}

	/**
	 * 副柜，灭灯
	 * 
	 * @param context
	 * @param boxId
	 */
	public static int CloseLampForSub(Context context, String boxId) {
		
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();

		int iCabinetId = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		String strBoxId = boxId.substring(1, boxId.length());
		if (mIoCtrl.closeBoxLight(iCabinetId, Integer.parseInt(strBoxId),
				mError) == 0) {
			return BOX_STATUS_CLOSE;
		}
		return BOX_STATUS_OPEN;
	}

	/**
	 * 设置正确的子柜信息
	 * @param context
	 * @param boxInfos
	 * @return
	 */
	public static int getAllSubCabinetBoxInfo(Context context,
			LinkedList<BoxInfo> boxInfos) {
		
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();

		// Masks fetched during this call, keyed by upper-cased letter, so each cabinet is queried
		// once however many of its boxes are listed.
		Map<String, Integer> mCabinetStatus = new HashMap<String, Integer>();
		for (BoxInfo mBoxInfo : boxInfos) {

			String strBoxId = mBoxInfo.getBoxNo().toUpperCase();
			String strCabinet = strBoxId.substring(0, 1);
			Integer iCabinetStatus = mCabinetStatus.get(strCabinet);

			if (iCabinetStatus == null) {
				int iCabinet = strBoxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
				// A failed query returns the error value at once, while entries already processed
				// keep their new statuses.
				if (mIoCtrl.queryAllOpenOrCloseStatus(iCabinet, mError) != 0) {
					return BOX_STATUS_ERROR;
				} else {
					iCabinetStatus = mError.getErrorCode();
					// Same multi-open check and baseline update as the single-box query.
					if (IsMultiOpenStatus(strCabinet, iCabinetStatus)) {
						SendMultiOpenMsg(context, strBoxId, iCabinetStatus);
						SetStatusToMap(strBoxId, iCabinetStatus);
					}
					mCabinetStatus.put(strCabinet, iCabinetStatus);
				}
			}

			// For example, mask 0x06 with "C02" tests bit 1, which is set, so the entry gets "1".
			int iOpenStatus = (iCabinetStatus & (1 << Integer.parseInt(strBoxId
					.substring(1, strBoxId.length())) - 1)) == 0 ? 0 : 1;
			// Storage status is always reset to "0"; only the door state comes from the board.
			mBoxInfo.setStorageStatus("0");
			mBoxInfo.setOpenStatus(iOpenStatus == 0 ? "0" : "1");
		}

		// Success is reported as 1, the open value.
		return BOX_STATUS_OPEN;
	}

	/**
	 * 查询副柜开关状态
	 * 
	 * @param context
	 * @param boxId
	 * @return 整柜的开关状态位，-1=错误
	 */
	public static int QueryForSubCabinet(Context context, String boxId) {
		
		if (!InitSubDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();

		int iCabinet = boxId.charAt(0) - strCabinetFirstFlag.charAt(0) + 1;
		if (mIoCtrl.queryAllOpenOrCloseStatus(iCabinet, mError) == 0) {
			// Returns the raw whole-cabinet mask, which the open methods store as the baseline.
			return mError.getErrorCode();
		}
		return BOX_STATUS_ERROR;
	}

	/**
	 * 查询主柜开关状态
	 * 
	 * @param context
	 * @param boxId
	 * @return 整柜的开关状态位，-1=错误
	 */
	public static int QueryForMainCabinet(Context context, String boxId) {

		if (!InitMainDevice(context)) {
			return BOX_STATUS_ERROR;
		}

		ErrorMessage mError = new ErrorMessage();

		// Cabinet 0 addresses the main board, as in QueryOpenOrCloseStatusForMain.
		if (mMainCabinetBox.queryAllOpenOrCloseStatus(0, mError) == 0) {
			return mError.getErrorCode();
		}
		return BOX_STATUS_ERROR;
	}
}
