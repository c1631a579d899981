/*
 * Stand-in for the terminal vendor's hardware layer (com.sf.module.hal), not the real one:
 * hands out the one device of each kind, and opens again an IO board that was released.
 */
package com.sf.module.hal;

public class HardWareFactory {
	private static final CtrlBoxDevice mCtrlBoxDevice = new CtrlBoxDevice();
	private static final BoxProcessor mBoxProcessor = new BoxProcessor();
	private static final GridBoxCtrl mGridBoxCtrl = new GridBoxCtrl();
	private static final BarCodeReader mBarCodeReader = new BarCodeReader();
	private static final Printer mPrinter = new Printer();

	public static CtrlBoxDevice getCtrlBoxDevice() {
		mCtrlBoxDevice.setReleased(false);
		return mCtrlBoxDevice;
	}

	public static BoxProcessor getBoxProcessor() {
		mBoxProcessor.setReleased(false);
		return mBoxProcessor;
	}

	public static GridBoxCtrl getGridBoxCtrl() {
		return mGridBoxCtrl;
	}

	public static BarCodeReader getBarCodeReader() {
		return mBarCodeReader;
	}

	public static Printer getPrinter() {
		return mPrinter;
	}
}
