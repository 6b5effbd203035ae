/*
 * Hosts one of three shop pages (detail, service, member) in a single container under a tab bar,
 * and builds a fresh fragment each time a tab is picked. onCreate reads the starting tab, shop id
 * and text from the launching intent. onResume shows the starting tab the first time, and later
 * clicks from TitleDetailBar come in through onTabSelected to selectTab. mIndex holds the current
 * tab and is saved with the instance state, so a recreated activity reopens the tab that was
 * showing.
 */
package com.velnofen.layoulife;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.fragment.shop.DetailFragment;
import com.velnofen.layoulife.fragment.shop.MemberFragment;
import com.velnofen.layoulife.fragment.shop.ServerFragment;
import com.velnofen.layoulife.view.TitleDetailBar;

/**
 * 引用Fragment的activity
 * 
 */
public class ShopTitleActivity extends FragmentActivity implements
		OnTabSelectedListener {

	private Context mContext;
	/**
	 * Current tab. It starts at the detail page and is then overwritten by the intent extra, by
	 * restored state and by every tab selection.
	 */
	private int mIndex = ConstantValues.SHOP_DETAIL_INDEX; // 选中的fragment
	private FragmentManager mFragmentManager;
	/**
	 * Last transaction begun by selectTab. It is null until the first tab is shown, and onResume
	 * reads that null as "nothing shown yet".
	 */
	private FragmentTransaction transaction;
	private DetailFragment mDetail;
	private ServerFragment mServer;
	private MemberFragment mMember;
	private TitleDetailBar mTabWidget;
	@ViewInject(R.id.img_back)
	private ImageView mBack;
	/**
	 * Only the detail page receives this text; the shop id below goes only to the service and
	 * member pages.
	 */
	private String mText = null;
	private int mShopId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_shop_detail_member);
		ViewUtils.inject(this);

		// 设置选中index
		if (getIntent() != null) {
			// Reads the "INDEX", "ID" and "TEXT" extras of the launching intent.
			mIndex = getIntent().getExtras().getInt("INDEX");
			mShopId = getIntent().getExtras().getInt("ID");
			mText = getIntent().getExtras().getString("TEXT");
		}

		mContext = this;
		initFragment();
	}

	private void initFragment() {
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (TitleDetailBar) findViewById(R.id.tab_widget);
		// Tab clicks on the bar arrive in onTabSelected.
		mTabWidget.setOnTabSelectedListener(this);

		// 返回
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button pops the back stack and then closes the activity.
				getFragmentManager().popBackStack();
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 默认选中指定的index, once: a later resume keeps the tab on screen
		if (transaction == null) {
			onTabSelected(mIndex);
		}
	}

	@Override
	public void onTabSelected(int index) {
		selectTab(index);
	}

	private void selectTab(int index) {
		// Each selection begins a new transaction that first hides the pages already created, then
		// puts a newly built fragment for the index into R.id.center_layout.
		transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case ConstantValues.SHOP_DETAIL_INDEX:
			mDetail = new DetailFragment();
			mDetail.setText(mText);
			transaction.replace(R.id.center_layout, mDetail);
			break;
		case ConstantValues.SHOP_SERVICE_INDEX:
			mServer = new ServerFragment();
			mServer.setID(mShopId);
			transaction.replace(R.id.center_layout, mServer);
			break;
		case ConstantValues.SHOP_MEMBER_INDEX:
			mMember = new MemberFragment();
			mMember.setID(mShopId);
			// Unlike the other two pages, which replace the container's content, the member page
			// is added.
			transaction.add(R.id.center_layout, mMember);
			break;
		}
		// mIndex is updated even for an index that matches no case; that transaction then only
		// hides existing pages.
		mIndex = index;
		transaction.commit();
		// The tab bar highlight is set from mIndex after the commit.
		mTabWidget.setTabsDisplay(mContext, mIndex);
	}

	/**
	 * 隐藏所有的Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Each field holds the last fragment built for its tab, so only pages opened at least once
		// get hidden.
		if (mDetail != null) {
			transaction.hide(mDetail);
		}
		if (mServer != null) {
			transaction.hide(mServer);
		}
		if (mMember != null) {
			transaction.hide(mMember);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "index". onRestoreInstanceState runs after onCreate has read the intent, so
		// on recreation the saved tab wins over the intent extra.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mIndex = savedInstanceState.getInt("index");
	}
}
