/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * an IO board, which keeps for each cabinet the doors that are open and the boxes that hold an
 * item (bit n-1 = box n, 24 boxes), the box lamps that are on and the cabinet light.
 */
package com.sf.module.hal;

import com.sf.module.hal.bean.ErrorMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class IoBoard extends Device {
	private final Map<Integer, Integer> mDoors = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> mItems = new HashMap<Integer, Integer>();
	private final Set<String> mLampsOn = new HashSet<String>();
	private boolean bLightOn = false;

	private static void set(Map<Integer, Integer> mBits, int iCabinet, int iBox, boolean bSet) {
		int iBits = mBits.getOrDefault(iCabinet, 0);
		iBits = bSet ? iBits | (1 << (iBox - 1)) : iBits & ~(1 << (iBox - 1));
		mBits.put(iCabinet, iBits);
	}

	/** What a person does at the terminal: closes a door (false) or forces one open (true). */
	public synchronized void setDoor(int iCabinet, int iBox, boolean bOpen) {
		set(mDoors, iCabinet, iBox, bOpen);
	}

	/** What a person does at the terminal: puts an item in a box (true) or takes it out (false). */
	public synchronized void setItem(int iCabinet, int iBox, boolean bPresent) {
		set(mItems, iCabinet, iBox, bPresent);
	}

	public synchronized boolean isLampOn(int iCabinet, int iBox) {
		return mLampsOn.contains(iCabinet + "/" + iBox);
	}

	public synchronized boolean isLightOn() {
		return bLightOn;
	}

	protected synchronized int openDoor(int iCabinet, int iBox, ErrorMessage mError) {
		int iRst = done(mError, 0);
		if (iRst == 0) {
			set(mDoors, iCabinet, iBox, true);
		}
		return iRst;
	}

	protected synchronized boolean isDoorOpen(int iCabinet, int iBox) {
		return (mDoors.getOrDefault(iCabinet, 0) & (1 << (iBox - 1))) != 0;
	}

	public synchronized int queryAllOpenOrCloseStatus(int iCabinet, ErrorMessage mError) {
		return done(mError, mDoors.getOrDefault(iCabinet, 0));
	}

	public synchronized int queryAllObjStatus(int iCabinet, ErrorMessage mError) {
		return done(mError, mItems.getOrDefault(iCabinet, 0));
	}

	public synchronized int openBoxLight(int iCabinet, int iBox, ErrorMessage mError) {
		int iRst = done(mError, 0);
		if (iRst == 0) {
			mLampsOn.add(iCabinet + "/" + iBox);
		}
		return iRst;
	}

	public synchronized int closeBoxLight(int iCabinet, int iBox, ErrorMessage mError) {
		int iRst = done(mError, 0);
		if (iRst == 0) {
			mLampsOn.remove(iCabinet + "/" + iBox);
		}
		return iRst;
	}

	public synchronized int enableLight(ErrorMessage mError) {
		int iRst = done(mError, 0);
		bLightOn = bLightOn || iRst == 0;
		return iRst;
	}

	public synchronized int disenableLight(ErrorMessage mError) {
		int iRst = done(mError, 0);
		bLightOn = bLightOn && iRst != 0;
		return iRst;
	}

	public synchronized int releaseBoxDevice(ErrorMessage mError) {
		int iRst = done(mError, 0);
		setReleased(true);
		return iRst;
	}
}
