package com.velnofen.layoulife.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnofen.layoulife.dao.LocationDao;

public class BaseApplication extends Application {

	private static BaseApplication mInstance;
	/**
	 * The default LocationDao (南京市) until MainActivity stores a fix.
	 */
	public static LocationDao mLocInfo = new LocationDao();

	public static BaseApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// DrawableUtils and MyTabWidget load images through this loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
