/*
 * matches() requires the whole string to fit the pattern, so spaces or a country prefix fail; the
 * argument must be non-null.
 */
package cn.pelvomex.tools.utils;

public class ValidateUtils {

	/**
	 * 大陆手机号：1开头，第二位3到9，共11位
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("1[3-9]\\d{9}");
	}
}
