package com.velnofen.layoulife;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.pelvomex.tools.utils.ToastUtils;

/**
 * Hands the shop's position ("x" longitude, "y" latitude) to the device's map application and
 * closes.
 */
public class MapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		double x = getIntent().getDoubleExtra("x", 0);
		double y = getIntent().getDoubleExtra("y", 0);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + y + "," + x)));
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(this, "未找到地图应用");
		}
		finish();
	}
}
