/*
 * Starts an activity of a given class from any Context, optionally copying a Bundle into the new
 * intent's extras.
 */
package cn.pelvomex.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

	public static void to(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * bundle作为目标页面的extras
	 */
	public static void to(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// The bundle's entries become extras that the target activity reads from its intent.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
