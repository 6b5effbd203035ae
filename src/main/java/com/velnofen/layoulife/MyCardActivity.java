/*
 * Lists the shops where the logged-in user holds value cards and opens a shop's cards on tap.
 * initDisplay requests the list only when a user id above zero is stored; refresh shows the
 * loading view and sends userValueCardShopList with the user's id and token. mGetCard points mList
 * at the returned shopList, so the click handler reads the same rows the adapter shows.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pelvomex.tools.utils.ActivityUtils;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.MyCardAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyCardActivity extends ActivityBase {
	
	@ViewInject(R.id.mListView)
	private ListView mListView;
	private MyCardAdapter mAdapter;
	private List<ShopDao> mList;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_card);
	}

	@Override
	public void initListener() {
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// No header offset is applied here, so the position indexes mList directly.
				ShopDao item = mList.get(position);
				Bundle bundle = new Bundle();
				// The list travels in the Bundle under the key LIST, which MyCardItemActivity
				// reads back.
				bundle.putSerializable("LIST", (Serializable)item.valueCardList);
				ActivityUtils.to(getThis(), MyCardItemActivity.class, bundle);
				
			}
		});
		
	}

	@Override
	public void initDisplay() {
		mAdapter = new MyCardAdapter(getThis());
		mList = new ArrayList<ShopDao>();
		mListView.setAdapter(mAdapter);
		if (UserUtils.getUserId(getThis()) > 0)
		{
			refresh();
		}
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("储值卡");
	}

	@Override
	public void refresh() {
		showLoading();
		ServiceProvider.getInstance().userValueCardShopList(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()), mGetCard);
	}
	
	Callback<ShopDetailDao> mGetCard = new Callback<ShopDetailDao>(){

		@Override
		public void failure(RetrofitError error) {
			hideLoading();
		}

		@Override
		public void success(ShopDetailDao dao, Response response) {
			// A failed or data-less response keeps the previous rows; hideLoading runs on this
			// path and in failure.
			if (dao.IsOK() && dao.data != null) 
			{
				mList = dao.data.shopList;
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			hideLoading();
		}
		
	};
}
