package com.velnofen.layoulife.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.pelvomex.tools.view.dialog.EmptyDialog;
import cn.pelvomex.tools.view.dialog.ErrorDialog;
import cn.pelvomex.tools.view.dialog.LoadingDialog;
import cn.pelvomex.tools.view.dialog.impl.OnErrorListener;
import cn.pelvomex.tools.view.header.view.HeaderLayout;
import cn.pelvomex.tools.view.listview.PullRefreshListView;
import cn.pelvomex.tools.view.photo.CropHandler;
import cn.pelvomex.tools.view.photo.CropHelper;
import cn.pelvomex.tools.view.photo.CropParams;

import com.lidroid.xutils.ViewUtils;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.base.impl.IActivityBase;
import com.velnofen.layoulife.common.BaseApplication;

/**
 * Runs the hooks in a fixed order: initLayout, view injection, header and list lookup,
 * setOnHeaderClick, initListener, then initDisplay.
 */
public abstract class ActivityBase extends FragmentActivity implements
		IActivityBase, OnErrorListener, CropHandler {

	private LoadingDialog mLoading;// 加载
	private ErrorDialog mErrorLoading;// 错误
	private EmptyDialog mEmptyLoading;// 空数据
	protected BaseApplication mApp = null;
	protected HeaderLayout mHeader;
	protected PullRefreshListView mListView;

	/**
	 * Paging state is kept by subclasses. page starts at 1, and isRefresh picks refresh or
	 * load-more.
	 */
	protected int page = 1;
	protected boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = BaseApplication.getInstance();
		initLayout();
		ViewUtils.inject(this);
		// Null on screens without a header.
		mHeader = (HeaderLayout) findViewById(R.id.header);
		// Some layouts keep a MyListView or ListView under this id; mListView stays null there.
		View list = findViewById(R.id.mListView);
		if (list instanceof PullRefreshListView) {
			mListView = (PullRefreshListView) list;
		}
		setOnHeaderClick();
		initListener();
		initDisplay();
	}

	@Override
	public Activity getThis() {
		return this;
	}

	/**
	 * Each hide does nothing for a dialog that was never shown.
	 */
	protected void hideAllDialog() {
		hideEmpty();
		hideLoading();
		hideError();
	}

	/**
	 * The dialog is created on first show and reused after that.
	 */
	protected void showLoading() {
		if (mLoading == null) {
			mLoading = new LoadingDialog(getThis());
		}
		mLoading.show();
	}

	/**
	 * 隐藏加载框
	 */
	public void hideLoading() {
		if (mLoading != null) {
			mLoading.hide();
		}
	}

	protected void showError() {
		if (mErrorLoading == null) {
			mErrorLoading = new ErrorDialog(getThis());
		}
		mErrorLoading.show();
	}

	public void hideError() {
		if (mErrorLoading != null) {
			mErrorLoading.hide();
		}
	}

	/**
	 * Retry from the error dialog reloads through the subclass refresh.
	 */
	@Override
	public void onError() {
		refresh();
	}

	protected void showEmpty() {
		if (mEmptyLoading == null) {
			mEmptyLoading = new EmptyDialog(getThis());
		}
		mEmptyLoading.show();
	}

	public void hideEmpty() {
		if (mEmptyLoading != null) {
			mEmptyLoading.hide();
		}
	}

	/**
	 * The layout must hold a PullRefreshListView with id mListView, so call this after
	 * initLayout.
	 */
	protected void initListView() {
		mListView = (PullRefreshListView) findViewById(R.id.mListView);
	}

	/**
	 * isRefresh true means pull-to-refresh, false means load-more.
	 */
	protected void startRefresh() {
		if (isRefresh) {
			mListView.onRefreshStart();
		} else {
			mListView.onLoadMoreStart();
		}
	}

	protected void stopRefresh() {
		if (isRefresh) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * Camera and gallery results go to the crop hooks below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
	}

	@Override
	public CropParams getCropParams() {
		return null;
	}
}
