/*
 * Shows the shops the user follows as a pull-to-refresh list loaded page by page from
 * userAttention. Pull-down resets page to 1 and replaces the rows, load-more raises page and
 * appends, and the callback undoes that raise when the request fails. Loads happen only for a user
 * id above zero, from initDisplay and again on each resume. mGetList turns each attention entry
 * into its shop through changeList before adding it.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.velnofen.layoulife.adapter.ShopAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.ShopDetailDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyLikeActivity extends ActivityBase {

	private ShopAdapter mAdapter;
	private List<ShopDao> mList;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_like);
	}

	@Override
	public void initListener() {

		mListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRefresh = true;
				page = 1;
				refresh();
			}
		});
		
		mListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// With isRefresh false, a successful page is appended to the rows already shown.
				isRefresh = false;
				// Example: page 2 becomes 3 before the request; if it fails, failure sets it back
				// to 2, so the next load-more asks for 3 again.
				page += 1;
				refresh();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has a header row, so shift the position by one
				int index = position - 1;
				if (index >= 0)
				{
					ShopDao item = mList.get(index);
					Bundle bundle = new Bundle();
					// The shop id goes to ShopDetailActivity under the key ID.
					bundle.putInt("ID", item.shopId);
					ActivityUtils.to(getThis(), ShopDetailActivity.class, bundle);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (UserUtils.getUserId(getThis()) > 0)
		{
			// Reloads page 1 on every resume while logged in, replacing the list.
			isRefresh = true;
			page = 1;
			refresh();
		}
	}

	@Override
	public void initDisplay() {
		initListView();
		mAdapter = new ShopAdapter(getThis(), true);
		mList = new ArrayList<ShopDao>();
		mListView.setAdapter(mAdapter);
		if (UserUtils.getUserId(getThis()) > 0)
		{
			isRefresh = true;
			refresh();
		}
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("我的收藏");
	}

	@Override
	public void refresh() {
		startRefresh();
		// refresh sets neither isRefresh nor page; each caller in this class sets isRefresh before
		// calling it.
		ServiceProvider.getInstance().userAttention(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()), ConstantValues.TYPE_SHOP, page, mApp.mLocInfo.longitude+ "", mApp.mLocInfo.latitude+ "", mGetList);
	}

	Callback<ShopDetailDao> mGetList = new Callback<ShopDetailDao>() {

		@Override
		public void success(ShopDetailDao dao, Response response) {
			// An empty first page clears the list on refresh; a failed response changes nothing.
			// stopRefresh runs on every outcome.
			if (dao.IsOK() && dao.data != null && dao.data.attentionList != null && dao.data.attentionList.size() > 0)
			{
				// Entries are unwrapped before merging, so mList holds shops, which is what the
				// click handler reads.
				List<ShopDao> list = changeList(dao.data.attentionList);
				if (isRefresh)
					mList.clear();
				mList.addAll(list);
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
			}
			else if (dao.IsOK() && page == 1 && isRefresh)
			{
				mList.clear();
				mAdapter.notifyDataSetChanged();
			}
			stopRefresh();
		}

		@Override
		public void failure(RetrofitError error) {
			// A failed load-more asks for the same page next time
			if (!isRefresh) {
				page--;
			}
			stopRefresh();
		}
	};

	// Unwraps each attention entry into the shop it refers to
	private List<ShopDao> changeList(List<ShopDao> list) {
		// A new list is built; the entries passed in are left as they are.
		List<ShopDao> mItemList = new ArrayList<ShopDao>();
		for (ShopDao item : list) {
			mItemList.add(item.shopInfo);
		}
		return mItemList;
	}
}
