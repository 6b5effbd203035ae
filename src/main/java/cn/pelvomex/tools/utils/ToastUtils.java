/*
 * Shows a short-duration toast with the given text in the given context.
 */
package cn.pelvomex.tools.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 短时间显示提示
	 */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
