package com.velnofen.layoulife.service;

import com.velnofen.layoulife.R;
import com.velnofen.layoulife.common.BaseApplication;

import retrofit.RestAdapter;

/**
 * One RetrofitService for the app, on the server address of the string resource server_url.
 */
public class ServiceProvider {

	private static RetrofitService mService;

	public static RetrofitService getInstance() {
		if (mService == null) {
			mService = new RestAdapter.Builder()
					.setEndpoint(BaseApplication.getInstance().getString(R.string.server_url))
					.build().create(RetrofitService.class);
		}
		return mService;
	}
}
