/*
 * Builds the home screen from one server request. initViews binds two ShopAdapters to the two list
 * views, shows the located city and calls refresh, which hides mainLayout and sends the city,
 * longitude and latitude from mApp.mLocInfo to ServiceProvider.mainPage. The mGetPage callback
 * fills the auto-scrolling advert pager, up to four hot images and the two shop lists, then shows
 * mainLayout again. On failure it calls showEmpty instead. The click handlers open search, shop
 * detail or "more" activities, or switch MainActivity tabs; the item handlers read topShopList and
 * actShopList, which the callback replaces together with the adapters' lists.
 */
package com.velnofen.layoulife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.view.bugfix.MyListView;
import cn.pelvomex.tools.view.indicator.CirclePageIndicator;
import cn.pelvomex.tools.view.scrollviewpager.AutoScrollViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.MainActivity;
import com.velnofen.layoulife.MoreHotActivity;
import com.velnofen.layoulife.MoreNewActivity;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.SearchActivity;
import com.velnofen.layoulife.ShopDetailActivity;
import com.velnofen.layoulife.adapter.AdvertAdapter;
import com.velnofen.layoulife.adapter.ShopAdapter;
import com.velnofen.layoulife.base.BaseFragment;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.AdvertDao;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.dao.data.PageDao;
import com.velnofen.layoulife.dao.data.item.PageDataDao;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 首页
 * 
 */
public class PageFragment extends BaseFragment {

	private static final String TAG = "PageFragment";

	/**
	 * Adapter for mListView, filled from data.tjShopList in mGetPage.
	 */
	private ShopAdapter mTopAdapter;

	/**
	 * Adapter for mListViewRm, filled from data.rmShopList in mGetPage.
	 */
	private ShopAdapter mActAdapter;

	/**
	 * Page adverts from data.mainAds, shown in viewPager by initAdvert.
	 */
	private List<AdvertDao> adList;

	/**
	 * Adverts from data.activeAds; initAdvert does not use them, and initActAdvert shows only the
	 * first four entries.
	 */
	private List<AdvertDao> actList;

	/**
	 * Starts as an empty list in initViews and is replaced only when a response carries a
	 * non-empty tjShopList, so a later empty response keeps the earlier entries.
	 */
	private List<ShopDao> topShopList;

	/**
	 * Same rule as topShopList, for rmShopList and mListViewRm.
	 */
	private List<ShopDao> actShopList;

	@ViewInject(R.id.txt_city)
	private TextView txtCity;

	@ViewInject(R.id.main_layout)
	private LinearLayout mainLayout;

	@ViewInject(R.id.img_hot_one)
	private ImageView mImgHotOne;

	@ViewInject(R.id.img_hot_two)
	private ImageView mImgHotTwo;

	@ViewInject(R.id.img_hot_three)
	private ImageView mImgHotThree;

	@ViewInject(R.id.img_hot_four)
	private ImageView mImgHotFour;

	@ViewInject(R.id.mListView)
	private MyListView mListView;

	@ViewInject(R.id.mListView_rm)
	private MyListView mListViewRm;

	@ViewInject(R.id.layout_more)
	private LinearLayout mLayoutMore;

	@ViewInject(R.id.txt_all)
	private TextView mTxtAll;

	@ViewInject(R.id.txt_rm_all)
	private TextView mTxtRmAll;

	@ViewInject(R.id.layout_rm_more)
	private LinearLayout mLayoutRmMore;

	@ViewInject(R.id.view_pager)
	private AutoScrollViewPager viewPager;

	@ViewInject(R.id.indicator)
	private CirclePageIndicator indicator;

	@ViewInject(R.id.layout_to_shop)
	private LinearLayout mLayoutToShop;

	@ViewInject(R.id.layout_to_check)
	private LinearLayout mLayoutToCheck;

	@ViewInject(R.id.img_search)
	private ImageView mImgSearch;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInfo = inflater.inflate(R.layout.fragment_page, container, false);
	}

	@Override
	public void initViews() {
		mTopAdapter = new ShopAdapter(getThis(), false);
		mActAdapter = new ShopAdapter(getThis(), false);
		topShopList = new ArrayList<ShopDao>();
		actShopList = new ArrayList<ShopDao>();
		mListView.setAdapter(mTopAdapter);
		mListViewRm.setAdapter(mActAdapter);
		// refresh later sends this city through String.valueOf, so a null object value goes to the
		// server as the text "null".
		txtCity.setText(mApp.mLocInfo.city);
		// Data is requested from initViews, so each view setup starts a new load; initDisplay adds
		// nothing.
		refresh();
	}

	@Override
	public void initListener() {
		mLayoutToCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.selectTab(ConstantValues.HOME_CHECK_INDEX);
			}
		});
		mLayoutToShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.selectTab(ConstantValues.HOME_SHOP_INDEX);
			}
		});
		mImgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), SearchActivity.class);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is used as a direct index into topShopList, and the shop's
				// shopId goes to ShopDetailActivity under the key "ID".
				ShopDao item = topShopList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("ID", item.shopId);
				ActivityUtils.to(getThis(), ShopDetailActivity.class, bundle);
			}
		});
		mListViewRm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same lookup as the top list, but indexing actShopList for mListViewRm.
				ShopDao item = actShopList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("ID", item.shopId);
				ActivityUtils.to(getThis(), ShopDetailActivity.class, bundle);
			}
		});
		mLayoutMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MoreHotActivity.class);
			}
		});
		mTxtAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MoreHotActivity.class);
			}
		});
		mLayoutRmMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MoreNewActivity.class);
			}
		});
		mTxtRmAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MoreNewActivity.class);
			}
		});
	}

	@Override
	public void initDisplay() {

	}

	@Override
	public void refresh() {
		// mainLayout stays GONE until mGetPage succeeds; after a failure it stays hidden and
		// showEmpty is called.
		hideAllDialog();
		mainLayout.setVisibility(View.GONE);
		showLoading();
		ServiceProvider.getInstance().mainPage(AppConfig.MOBILE_TYPE, String.valueOf(mApp.mLocInfo.city),
				String.valueOf(mApp.mLocInfo.longitude), String.valueOf(mApp.mLocInfo.latitude), mGetPage);
	}

	/**
	 * Handles the mainPage response. Each section of the page is updated on its own, so a missing
	 * section leaves the rest of the update intact.
	 */
	Callback<PageDao> mGetPage = new Callback<PageDao>() {
		@Override
		public void success(PageDao dao, Response response) {
			// A null or not-OK response, or a null data field, updates nothing, but the loading
			// view is still hidden and mainLayout shown with its earlier contents.
			if (dao != null && dao.IsOK()) {
				PageDataDao data = dao.data;
				if (data != null) {
					adList = data.mainAds;
					// mainAds is used even when empty, while the other sections need at least one
					// entry.
					if (adList != null) {
						initAdvert();
					}
					actList = data.activeAds;
					if (actList != null && actList.size() > 0) {
						initActAdvert();
					}
					// A missing or empty shop list leaves the field and the adapter as they were.
					if (data.tjShopList != null && data.tjShopList.size() > 0) {
						topShopList = data.tjShopList;
						mTopAdapter.setList(topShopList);
						mTopAdapter.notifyDataSetChanged();
					}
					if (data.rmShopList != null && data.rmShopList.size() > 0) {
						actShopList = data.rmShopList;
						mActAdapter.setList(actShopList);
						mActAdapter.notifyDataSetChanged();
					}
				}
			}
			hideLoading();
			mainLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void failure(RetrofitError error) {
			hideLoading();
			showEmpty();
		}
	};

	/**
	 * Each successful load builds a new AdvertAdapter over adList, binds the indicator to the
	 * pager and starts auto scroll with an interval value of 3000.
	 */
	void initAdvert() {
		AdvertAdapter adapter = new AdvertAdapter(this.getActivity(), adList);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.setInterval(3000);
		// border slide mode 2
		viewPager.setSlideBorderMode(2);
		viewPager.startAutoScroll();
	}

	/**
	 * Indexes 0 to 3 each map to one fixed image view. For example, six entries fill all four
	 * views and skip entries 4 and 5, while two entries fill only the first two views and leave
	 * the others as they were.
	 */
	void initActAdvert() {
		AdvertDao actDao;
		int length = actList.size();
		for (int i = 0; i < length; i++) {
			if (i == 0) {
				actDao = actList.get(i);
				DrawableUtils.displayFromUrl(actDao.advertisementPath, mImgHotOne);
			} else if (i == 1) {
				actDao = actList.get(i);
				DrawableUtils.displayFromUrl(actDao.advertisementPath, mImgHotTwo);
			} else if (i == 2) {
				actDao = actList.get(i);
				DrawableUtils.displayFromUrl(actDao.advertisementPath, mImgHotThree);
			} else if (i == 3) {
				actDao = actList.get(i);
				DrawableUtils.displayFromUrl(actDao.advertisementPath, mImgHotFour);
			}
			
		}
	}
}
