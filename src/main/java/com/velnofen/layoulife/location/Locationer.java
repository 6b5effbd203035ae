package com.velnofen.layoulife.location;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velnofen.layoulife.MainActivity;

/**
 * Starts the location client and hands each fix to MainActivity.
 */
public class Locationer implements BDLocationListener {

	private MainActivity mActivity;
	private LocationClient mClient;

	public Locationer(MainActivity activity) {
		mActivity = activity;
		mClient = new LocationClient(activity);
		mClient.registerLocationListener(this);
		// Started after the caller has stored this Locationer, since a fix may arrive at once
		// and MainActivity then calls stopLocation on it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mClient.start();
			}
		});
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		mActivity.opratAMapLocation(location);
	}

	public void stopLocation() {
		mClient.stop();
	}
}
