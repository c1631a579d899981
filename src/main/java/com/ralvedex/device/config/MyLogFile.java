/*
 * Appends timestamped lines to one of two text files in a log directory under external storage.
 * Both public methods hand their file name to one synchronized writer. That writer makes the
 * directory when it is absent, opens the file in append mode for each line and drops any
 * exception, so a failed write loses that line without the caller knowing.
 */
package com.ralvedex.device.config;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 运行日志
 *
 */
public class MyLogFile {
	private final static String strLogDir = "ralvedex/log";
	private final static String strRunLog = "RunLog.txt";
	private final static String strRunErrorLog = "RunErrorLog.txt";

	/**
	 * 追加一行: 时间 标签 信息; 写失败时忽略
	 */
	private static synchronized void WriteLine(String strFile, String strTag, String strMsg) {
		try {
			// If mkdirs fails, the FileWriter below throws and the catch discards the line.
			File mDir = new File(Environment.getExternalStorageDirectory(), strLogDir);
			if (!mDir.exists()) {
				mDir.mkdirs();
			}
			String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			try (FileWriter mWriter = new FileWriter(new File(mDir, strFile), true)) {
				// Time, tag and message are joined by single spaces, and each record ends with
				// CRLF.
				mWriter.write(strTime + " " + strTag + " " + strMsg + "\r\n");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 写运行日志
	 * @param strTag 标签
	 * @param strMsg 信息
	 */
	public static void WriteLogFile(String strTag, String strMsg) {
		WriteLine(strRunLog, strTag, strMsg);
	}

	/**
	 * 写运行错误日志
	 * @param strTag 标签
	 * @param strMsg 信息
	 */
	public static void WriteRunErrorLog(String strTag, String strMsg) {
		WriteLine(strRunErrorLog, strTag, strMsg);
	}
}
