/*
 * Runs the app's main screen: a tab widget at the bottom and one container, center_layout, in
 * which tab fragments are swapped. onCreate sets the layout, then initFragment picks up fragments
 * restored by tag and registers the activity as the widget's listener. onResume reselects the
 * stored tab and loads the user's head image into the widget. Every tab choice goes through the
 * static selectTab, which in a single transaction hides all existing fragments, then adds or shows
 * one, records mIndex and updates the widget. A location passed to opratAMapLocation is stored on
 * the application and stops the locationer.
 */
package com.velnofen.layoulife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.MyTabWidget;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.baidu.location.BDLocation;
import com.velnofen.layoulife.common.BaseApplication;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.LocationDao;
import com.velnofen.layoulife.fragment.CheckFragment;
import com.velnofen.layoulife.fragment.PageFragment;
import com.velnofen.layoulife.fragment.PersonalFragment;
import com.velnofen.layoulife.fragment.ShopFragment;
import com.velnofen.layoulife.location.Locationer;
import com.velnofen.layoulife.utils.UserUtils;

/**
 * Hosts the tab fragments. Fields are static so the static selectTab can reach them; each fragment
 * is created once, then only shown or hidden; the personal tab reloads its data when shown again.
 */
public class MainActivity extends FragmentActivity implements OnTabSelectedListener{

	private BaseApplication mApp;
	private static FragmentManager mFragmentManager;

	/**
	 * Index of the tab on screen; being static, it outlives a recreated activity in the same
	 * process, and it is also written to and read back from the instance state.
	 */
	private static int mIndex = ConstantValues.HOME_PAGE_INDEX;
	private static PageFragment mPage;
	private static CheckFragment mCheck;
	private static PersonalFragment mPersonal;
	private static ShopFragment mShop;
	private static MyTabWidget mTabWidget;
	private static Context mContext;
	private Locationer locationer;
	/**
	 * Time in milliseconds of the previous back press; it starts at zero, so the first press
	 * always lands in the toast branch.
	 */
	private static long firstTime;

	public MainActivity() {
		mApp = BaseApplication.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The static context is this activity, which selectTab uses for toasts, the login check
		// and launching the login screen.
		this.mContext=this;
		initFragment();

		this.mContext = this;
		// StrictMode is set only above Gingerbread. The VM policy uses penaltyDeath, so a leaked SQLite
		// object or closeable ends the process.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}        
	}

	private void initFragment() {
		mFragmentManager 		= getSupportFragmentManager();
		mTabWidget 				= (MyTabWidget) findViewById(R.id.tab_widget);
		// The fragments of this manager: those restored with the activity, else none yet
		mPage = (PageFragment) mFragmentManager.findFragmentByTag("page");
		mCheck = (CheckFragment) mFragmentManager.findFragmentByTag("check");
		mPersonal = (PersonalFragment) mFragmentManager.findFragmentByTag("personal");
		this.locationer = new Locationer(this);
		this.mTabWidget.setOnTabSelectedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the stored tab on each resume, so a tab restored from instance state is shown
		// and an already created personal fragment reloads its data.
		onTabSelected(mIndex);
		if(this.mTabWidget!=null){
			String userIcon=UserUtils.getUserHeadImg(this.mContext);
			if(null!=userIcon&&!"".equals(userIcon)){
				// The image address is server_url, then /layouFiles, then the stored path; a null
				// or empty path leaves the widget image unchanged.
				this.mTabWidget.onToBitmap(getString(R.string.server_url)+"/layouFiles"+userIcon);
			}
		}
	}

	@Override
	public void onTabSelected(int index) {
		selectTab(index);
	}

	public static void selectTab(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case ConstantValues.HOME_PAGE_INDEX:
			if (mPage == null) {
				mPage = new PageFragment();
				// The tag matches the lookup in initFragment, so a fragment restored with the
				// activity is reused instead of being added a second time.
				transaction.add(R.id.center_layout, mPage, "page");
			} else {
				transaction.show(mPage);
			}
			break;
		case ConstantValues.HOME_CHECK_INDEX:
			if (mCheck == null) {
				mCheck = new CheckFragment();
				transaction.add(R.id.center_layout, mCheck, "check");
			} else {
				transaction.show(mCheck);
			}
			break;
		case ConstantValues.HOME_SHOP_INDEX:
			ToastUtils.show(mContext, "即将上市，敬请期待");
			// Stays on the current tab: the hides are not committed
			mTabWidget.setTabsDisplay(mContext, mIndex);
			return;
		case ConstantValues.HOME_PERSONAL_INDEX:
			// A user id above zero counts as logged in.
			if (UserUtils.getUserId(mContext) > 0) {
				if (mPersonal == null) {
					mPersonal = new PersonalFragment();
					transaction.add(R.id.center_layout, mPersonal, "personal");
				} else {
					transaction.show(mPersonal);
					mPersonal.refresh();
				}
			} else {
				// Not logged in: keep the current tab and open the login screen
				index = mIndex;
				ActivityUtils.to(mContext, LoginActivity.class);
			}
			break;
		}
		mIndex = index;
		// commitAllowingStateLoss lets a tab switch go through even after the state has been
		// saved, at the cost of that switch not being kept in the saved state.
		transaction.commitAllowingStateLoss();
		mTabWidget.setTabsDisplay(mContext, mIndex);
	}

	private static void hideFragments(FragmentTransaction transaction) {
		if (mPage != null) {
			transaction.hide(mPage);
		}
		if (mCheck != null) {
			transaction.hide(mCheck);
		}
		if (mPersonal != null) {
			transaction.hide(mPersonal);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent.
		mIndex = savedInstanceState.getInt("index");
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms stores firstTime; a second press at 11500 ms passes 12000 >
		// 11500 and exits, while one at 12500 ms shows the toast again and restarts the window.
		if (firstTime + 2000 > System.currentTimeMillis()) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
			super.onBackPressed();
		} else {
			ToastUtils.show(this, "再按一次退出程序");
		}
		firstTime = System.currentTimeMillis();
	}


	public void opratAMapLocation(BDLocation location) {
		// A null location keeps the previous mLocInfo; the locationer is stopped either way, so
		// one call ends location updates.
		if (null != location ) {
			BaseApplication.mLocInfo = LocationDao.Init(location);
		}
		this.locationer.stopLocation();
	}

}
