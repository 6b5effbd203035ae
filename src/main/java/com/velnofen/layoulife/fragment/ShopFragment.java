/*
 * Inflates R.layout.fragment_shop into mInfo and reports "ShopFragment" as its name; its four
 * other overridden hooks are empty, so it binds no views or listeners and loads no data of its
 * own.
 */
package com.velnofen.layoulife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnofen.layoulife.R;
import com.velnofen.layoulife.base.BaseFragment;

public class ShopFragment extends BaseFragment {
	private static final String TAG = "ShopFragment";

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInfo = inflater.inflate(R.layout.fragment_shop, container, false);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initDisplay() {
	}

	@Override
	public void refresh() {
	}
}
