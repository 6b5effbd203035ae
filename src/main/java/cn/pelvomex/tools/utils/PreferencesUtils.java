/*
 * Reads and writes int and string values in the app's default SharedPreferences, looking the
 * preferences up again on every call.
 */
package cn.pelvomex.tools.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences的读写
 */
public class PreferencesUtils {

	public static void putInt(Context context, String key, int value) {
		// commit() writes to storage before returning, so the calling thread waits for the disk
		// write.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 不存在时返回0
	 */
	public static int getInt(Context context, String key) {
		// A missing key and a stored 0 give the same result.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}

	public static void putString(Context context, String key, String value) {
		// Also committed synchronously; storing null removes the key, so getString then returns
		// null.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 不存在时返回null
	 */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
