/*
 * Abstract support fragment that drives subclass setup through the lifecycle: initSave runs before
 * the framework's onCreate, initLayout and xUtils view injection run once in onCreateView, then
 * initViews and initListener run in onViewCreated and initDisplay in onActivityCreated, each only
 * when the root view mInfo exists. It logs each lifecycle callback it overrides under
 * getFragmentName(), lazily builds four status dialogs on the host activity, and switches a
 * PullRefreshListView between refresh and load-more calls using the shared isRefresh flag.
 */
package com.velnofen.layoulife.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.dialog.EmptyDialog;
import cn.pelvomex.tools.view.dialog.ErrorDialog;
import cn.pelvomex.tools.view.dialog.LoadingDialog;
import cn.pelvomex.tools.view.dialog.NetDialog;
import cn.pelvomex.tools.view.dialog.impl.OnErrorListener;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.ViewUtils;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.base.impl.IBaseFragment;
import com.velnofen.layoulife.common.BaseApplication;

public abstract class BaseFragment extends Fragment implements IBaseFragment,
		OnErrorListener {

	/**
	 * Root view kept across view recreation; initLayout must assign it, because onCreateView
	 * injects into it and returns it.
	 */
	protected View mInfo;
	private LoadingDialog mLoading;// 加载
	private ErrorDialog mErrorLoading;// 错误
	private NetDialog mNetLoading;// 网络
	private EmptyDialog mEmptyLoading;// 空数据
	/**
	 * Null until onCreate runs.
	 */
	protected BaseApplication mApp = null;
	/**
	 * Null until initListView runs; startRefresh and stopRefresh dereference it, so initListView
	 * must come first.
	 */
	protected PullRefreshListView mListView;

	/**
	 * Starts at 1; nothing in this class reads or changes it.
	 */
	protected int page = 1;
	/**
	 * True selects the pull-to-refresh calls and false the load-more calls in startRefresh and
	 * stopRefresh.
	 */
	protected boolean isRefresh = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.i(getFragmentName(), " onAttach()");

	}

	public void toast(String text) {
		ToastUtils.show(getActivity(), text);
	}

	@Override
	public void initSave(Bundle savedInstanceState) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so subclasses read saved state before the framework's own
		// onCreate work.
		initSave(savedInstanceState);
		super.onCreate(savedInstanceState);

		// Only above Gingerbread: the thread policy only logs disk and network access on this
		// thread, while the VM policy logs and then kills the process on a leaked SQLite or
		// closable object.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
					.penaltyLog().penaltyDeath().build());
		}

		mApp = BaseApplication.getInstance();
		Logger.i(getFragmentName(), " onCreate()");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and injects only on the first call; later calls, such as after onDestroyView,
		// return the same mInfo instead of building a new view.
		if (mInfo == null) {
			initLayout(inflater, container, savedInstanceState);
			ViewUtils.inject(this, mInfo);
		}
		Logger.i(getFragmentName(), " onCreateView()");
		return mInfo;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These run again on each onViewCreated, including when the reused mInfo is handed back.
		if (mInfo != null) {

			initViews();
			initListener();
		}
		Logger.i(getFragmentName(), " onViewCreated()");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mInfo != null) {
			initDisplay();
		}
		Logger.i(getFragmentName(), " onActivityCreated()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.i(getFragmentName(), " onStart()");

	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.i(getFragmentName(), " onResume()");

	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.i(getFragmentName(), " onPause()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.i(getFragmentName(), " onStop()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.i(getFragmentName(), " onDestroyView()");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.i(getFragmentName(), " onDestroy()");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.i(getFragmentName(), " onDetach()");
	}

	public abstract String getFragmentName();

	@Override
	public FragmentActivity getThis() {
		return this.getActivity();
	}

	/**
	 * Hide methods skip dialogs never created, so this also works before any show call.
	 */
	protected void hideAllDialog() {
		hideEmpty();
		hideLoading();
		hideError();
		hideNet();
	}

	protected void showLoading() {
		// Each dialog is created once, on its first show, and reused afterwards.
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

	@Override
	public void onError() {
		refresh();
	}

	protected void showNet() {
		if (mNetLoading == null) {
			mNetLoading = new NetDialog(getThis());
		}
		mNetLoading.show();
	}

	public void hideNet() {
		if (mNetLoading != null) {
			mNetLoading.hide();
		}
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

	protected void initListView() {
		// The layout in mInfo needs a PullRefreshListView with id mListView; a missing id leaves
		// the field null and a different view type fails the cast.
		mListView = (PullRefreshListView) mInfo.findViewById(R.id.mListView);
	}

	protected void startRefresh() {
		// Example: once isRefresh is false, this starts the load-more indicator instead of the
		// pull-refresh one.
		if (isRefresh) {
			mListView.onRefreshStart();
		} else {
			mListView.onLoadMoreStart();
		}
	}

	protected void stopRefresh() {
		// Must see the same isRefresh value as the matching startRefresh, or the other indicator
		// is completed.
		if (isRefresh) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
	}

}
