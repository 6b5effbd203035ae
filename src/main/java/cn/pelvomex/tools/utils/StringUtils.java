/*
 * Null-safe string checks; for example "  " is blank but not empty, while null and "" are both.
 */
package cn.pelvomex.tools.utils;

public class StringUtils {

	/**
	 * null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null或只有空白
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
