/*
 * Shows shops from one shopSearch request built from the application's stored city and
 * coordinates, choose type CHOOSE_TYPE_DISTANCE, an empty keyword and tag, and page 1. initDisplay
 * builds the adapter and list and calls refresh; mGetShop puts the returned shops into the
 * adapter.
 */
package com.velnofen.layoulife;

import com.velnofen.layoulife.adapter.ShopAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MoreNewActivity extends ActivityBase {

	private ShopAdapter mAdapter;
	private List<ShopDao> mList;
	private String mContent;
	private int mIndex = ConstantValues.CHOOSE_TYPE_DISTANCE;
	private String mTag = null;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_more);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initDisplay() {
		mAdapter = new ShopAdapter(getThis(), true);
		mList = new ArrayList<ShopDao>();
		mListView.setAdapter(mAdapter);
		mContent = "";
		mTag = "";
		page = 1;
		refresh();
		
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("更多热门");
		
	}

	@Override
	public void refresh() {
		isRefresh = true;
		startRefresh();
		// Every argument but page is sent as a string, made by concatenating with an empty string.
		ServiceProvider.getInstance().shopSearch(AppConfig.MOBILE_TYPE, mApp.mLocInfo.city+"", mContent, mApp.mLocInfo.longitude+ "", mApp.mLocInfo.latitude+ "", mIndex+"", mTag, page, mGetShop);
		
	}

	Callback<ShopDetailDao> mGetShop = new Callback<ShopDetailDao>() {

		@Override
		public void success(ShopDetailDao dao, Response response) {
			// Only a successful response with a non-empty shopInfo changes the rows; otherwise the
			// current list stays.
			if (dao.IsOK() && 
					dao.data != null &&
					dao.data.shopInfo != null && dao.data.shopInfo.size() > 0)
			{
				// refresh sets isRefresh, so a success after it replaces the rows rather than
				// appending to them.
				if (isRefresh)
					mList.clear();
				mList.addAll(dao.data.shopInfo);
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
				
			}
			// stopRefresh runs on success and on failure alike.
			stopRefresh();
		}

		@Override
		public void failure(RetrofitError error) {
			stopRefresh();
		}
	};
}
