/*
 * Shows the user's discount coupons in a pull-to-refresh list with two tabs, type 0 and type 1,
 * using the same flow as the order list. Listeners set type, page and isRefresh, refresh sends
 * them with the stored user id and token, and mGetCoupon merges the reply into mList. The
 * adapter's use flag is switched along with the tab so it matches the type being loaded.
 */
package com.velnofen.layoulife;

import android.view.View;
import android.widget.RadioButton;

import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.CouponAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.CouponDao;
import com.velnofen.layoulife.dao.data.CouponDetailDao;
import com.velnofen.layoulife.dao.data.item.CouponDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @todo 我的优惠
 * */
public class MyYouActivity extends ActivityBase {
	@ViewInject(R.id.tab_is_use)
	private RadioButton rdoIsUse;
	@ViewInject(R.id.tab_is_used)
	private RadioButton rdoIsUsed;

	private CouponAdapter mAdapter;
	private List<CouponDao> mList;
	/**
	 * Coupon filter sent to the server: 0 from the rdoIsUse tab, 1 from rdoIsUsed.
	 */
	private int type = 0;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_you);
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("优惠券");
	}

	@Override
	public void initListener() {
		mListView
				.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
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
				isRefresh = false;
				// Advanced before the request; a failed load-more steps it back in the callback.
				page++;
				refresh();
			}
		});
		rdoIsUse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter flag changes at once, while mList is replaced only when a reply
				// succeeds.
				mAdapter.setIsUse(false);
				type = 0;
				page = 1;
				isRefresh = true;
				refresh();
			}
		});
		rdoIsUsed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.setIsUse(true);
				type = 1;
				page = 1;
				isRefresh = true;
				refresh();
			}
		});
	}

	@Override
	public void initDisplay() {
		initListView();
		// The adapter starts with its flag false, which matches the initial type 0.
		mAdapter = new CouponAdapter(getThis(), false);
		mList = new ArrayList<CouponDao>();
		mListView.setAdapter(mAdapter);
		
		// Nothing loads unless a stored user id above 0 exists.
		if (UserUtils.getUserId(getThis()) > 0) {
			isRefresh = true;
			refresh();
		}
	}

	@Override
	public void refresh() {
		startRefresh();
		ServiceProvider.getInstance().userDiscountCoupon(AppConfig.MOBILE_TYPE,
				UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()), type,
				page, mGetCoupon);
	}

	// 成功返回优惠券
	Callback<CouponDetailDao> mGetCoupon = new Callback<CouponDetailDao>() {

		@Override
		public void failure(RetrofitError error) {
			// A failed load-more asks for the same page next time
			if (!isRefresh) {
				page--;
			}
			stopRefresh();
		}

		@Override
		public void success(CouponDetailDao item, Response response) {
			if (item.IsOK()) {
				CouponDataDao data = item.data;
				if (data != null) {
					List<CouponDao> list = data.discountCouponList;
					if (list != null) {
						// Non-empty replies replace mList on refresh or extend it on load-more,
						// and the full list goes back to the adapter.
						if (list.size() > 0) {
							if (isRefresh) {
								mList.clear();
							}
							mList.addAll(list);
							mAdapter.setList(mList);
							mAdapter.notifyDataSetChanged();
						} else {
							// An empty reply clears the list only on a page-1 refresh; an empty
							// later page keeps what is already shown.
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
