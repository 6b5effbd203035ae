/*
 * Shows the signed-in user's appointment orders in a pull-to-refresh list, filtered by five tabs
 * that each set a numeric type sent to the server. Tab clicks, pull-down and load-more only change
 * the shared type, page and isRefresh values and then call refresh, which sends them along with
 * the stored user id and token. The mGetOrder callback reads isRefresh and page to decide whether
 * the reply replaces or extends mList, then hands mList to the adapter. Tapping a row opens
 * CheckIsOkActivity with that order.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.MyOrderAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.OrderDao;
import com.velnofen.layoulife.dao.data.OrderDetailDao;
import com.velnofen.layoulife.dao.data.item.OrderDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @todo 我的预约
 * */
public class MyOrderActivity extends ActivityBase {
	@ViewInject(R.id.tab_is_all)
	private RadioButton rdoIsAll;
	@ViewInject(R.id.tab_is_no_pay)
	private RadioButton rdoIsNoPay;
	@ViewInject(R.id.tab_is_no_consume)
	private RadioButton rdoIsNoConsume;
	@ViewInject(R.id.tab_is_no_comment)
	private RadioButton rdoIsNoComment;
	@ViewInject(R.id.tab_is_finish)
	private RadioButton rdoIsFinish;

	private MyOrderAdapter mAdapter;
	private List<OrderDao> mList;
	/**
	 * Filter code sent as the type parameter: 0 from rdoIsAll, 1 from rdoIsNoPay, 2 from
	 * rdoIsNoConsume, 3 from rdoIsNoComment and 4 from rdoIsFinish.
	 */
	private int type = 0;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_order);
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("我的预约");
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List rows are offset by one against mList, so position 0 maps to no order and
				// position 3 opens mList.get(2).
				if (position - 1 >= 0) {
					OrderDao item = mList.get(position - 1);
					if (item != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("ITEM", item);
						ActivityUtils.to(getThis(), CheckIsOkActivity.class,
								bundle);
					}
				}
			}
		});

		mListView
				.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-down restarts at page 1 and marks the coming reply as a replacement
						// for the current list.
						isRefresh = true;
						page = 1;
						refresh();
					}
				});
		mListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page is advanced before the request, and the failure callback steps it back.
				isRefresh = false;
				page++;
				refresh();
			}
		});

		rdoIsAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 0;
				page = 1;
				isRefresh = true;
				mAdapter.setIsShow(false);
				refresh();
			}
		});

		rdoIsNoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				page = 1;
				isRefresh = true;
				// Only the unpaid tab turns the adapter's show flag on; every other tab turns it
				// off.
				mAdapter.setIsShow(true);
				refresh();
			}
		});

		rdoIsNoConsume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				page = 1;
				isRefresh = true;
				mAdapter.setIsShow(false);
				refresh();
			}
		});

		rdoIsNoComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				page = 1;
				isRefresh = true;
				mAdapter.setIsShow(false);
				refresh();
			}
		});

		rdoIsFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 4;
				page = 1;
				// This tab empties mList before the request and leaves isRefresh as it was, so the
				// reply is appended to the emptied list.
				mList.clear();
				mAdapter.setIsShow(false);
				refresh();
			}
		});
	}

	@Override
	public void initDisplay() {
		initListView();
		mAdapter = new MyOrderAdapter(getThis());
		mList = new ArrayList<OrderDao>();
		mListView.setAdapter(mAdapter);
		mAdapter.setIsShow(false);
		
		// Loads only when a stored user id above 0 exists; otherwise the list stays empty until a
		// tab, pull or load-more calls refresh.
		if (UserUtils.getUserId(getThis()) > 0) {
			isRefresh = true;
			refresh();
		}
	}

	@Override
	public void refresh() {
		startRefresh();
		// Each request sends the current type and page, so callers set both before calling.
		ServiceProvider.getInstance().userAppointmentOrder(AppConfig.MOBILE_TYPE,
				UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()), type,
				page, mGetOrder);
	}

	// 查询成功，返回用户预约
	Callback<OrderDetailDao> mGetOrder = new Callback<OrderDetailDao>() {

		@Override
		public void failure(RetrofitError error) {
			// A failed load-more asks for the same page next time
			if (!isRefresh) {
				page--;
			}
			// Called on both callback paths so the loading state begun in refresh ends either way.
			stopRefresh();
		}

		@Override
		public void success(OrderDetailDao item, Response response) {
			if (item.IsOK()) {
				OrderDataDao data = item.data;
				if (data != null) {
					List<OrderDao> list = data.orderList;
					if (list != null) {
						// A non-empty page replaces mList on refresh or is appended on load-more,
						// and the whole list is then passed to the adapter again.
						if (list.size() > 0) {
							if (isRefresh) {
								mList.clear();
							}
							mList.addAll(list);
							mAdapter.setList(mList);
							mAdapter.notifyDataSetChanged();
						} else {
							// An empty reply clears the list only on a page-1 refresh; an empty
							// later page leaves earlier orders shown and page unchanged, so page 3
							// returning nothing keeps page at 3.
							if (page == 1) {
								if (isRefresh) {
									mList.clear();
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
			stopRefresh();
		}
	};
}
