/*
 * Null-tolerant list checks: a null list has size 0 and so counts as empty.
 */
package cn.pelvomex.tools.utils;

import java.util.List;

public class ListUtils {

	/**
	 * null时为0
	 */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}

	public static boolean isEmpty(List<?> list) {
		return getSize(list) == 0;
	}
}
