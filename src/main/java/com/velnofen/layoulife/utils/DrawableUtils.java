package com.velnofen.layoulife.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.layoulife.R;

/**
 * Image loading through Universal Image Loader, which BaseApplication sets up.
 */
public class DrawableUtils {

	/**
	 * advert_bg shows while loading, for an empty url and when loading fails.
	 */
	private static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.advert_bg)
			.showImageForEmptyUri(R.mipmap.advert_bg)
			.showImageOnFail(R.mipmap.advert_bg)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void displayFromUrl(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, mOptions);
	}

	public static void displayFromDrawable(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}
}
