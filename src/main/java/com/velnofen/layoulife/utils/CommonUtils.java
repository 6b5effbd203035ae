package com.velnofen.layoulife.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {

	/**
	 * Shakes the view sideways: 10 px each way, 4 times in 500 ms.
	 */
	public static void startShakeAnim(Context context, View view) {
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(4));
		shake.setDuration(500);
		view.startAnimation(shake);
	}

	/**
	 * Hides the soft keyboard of the view that has focus, if any.
	 */
	public static void hideSoftKeybord(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
