/*
 * Thin wrappers over android.util.Log that default the tag to "tools"; a null message is logged as
 * the text "null".
 */
package cn.pelvomex.tools.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

	private static final String TAG = "tools";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
