/*
 * Hooks that BaseFragment calls in order: initSave, initLayout, initViews, initListener, then
 * initDisplay; its error retry calls refresh().
 */
package com.velnofen.layoulife.base.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface IBaseFragment {

	void initLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	void initSave(Bundle savedInstanceState);

	void initViews();

	void initListener();

	void initDisplay();
	
	FragmentActivity getThis();

	void refresh();
}
