/*
 * Shows the user centre. initDisplay calls refresh, which calls showLoading and requests counts
 * from ServiceProvider.userCenter using the user id and token stored by UserUtils. The mGetCount
 * callback fills in the name, level, points, avatar and order count, and calls hideAllDialog on
 * both success and failure. Most rows open their own activity. The exit row clears the stored user
 * and then switches MainActivity to the home page tab.
 */
package com.velnofen.layoulife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ActivityUtils;
import cn.pelvomex.tools.view.image.CircleImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.AboutActivity;
import com.velnofen.layoulife.FeedBackActivity;
import com.velnofen.layoulife.MainActivity;
import com.velnofen.layoulife.MyCardActivity;
import com.velnofen.layoulife.MyLikeActivity;
import com.velnofen.layoulife.MyOrderActivity;
import com.velnofen.layoulife.MyYouActivity;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.base.BaseFragment;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.common.ConstantValues;
import com.velnofen.layoulife.dao.CountDao;
import com.velnofen.layoulife.dao.data.CountDetailData;
import com.velnofen.layoulife.service.ServiceProvider;
import com.velnofen.layoulife.utils.DrawableUtils;
import com.velnofen.layoulife.utils.UserUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人中心
 * 
 */
public class PersonalFragment extends BaseFragment {
	private static final String TAG = "PersonalFragment";
	/**
	 * Loaded from item.headImg through DrawableUtils in mGetCount.
	 */
	@ViewInject(R.id.img_avater)
	private CircleImageView imgAvater;
	@ViewInject(R.id.txt_name)
	private TextView txtName;
	@ViewInject(R.id.txt_level)
	private TextView txtLevel;
	@ViewInject(R.id.txt_jifen)
	private TextView txtJiFen;
	/**
	 * Shows orderCount, and is visible only when that count is above zero.
	 */
	@ViewInject(R.id.txt_num)
	private TextView txtNum;
	@ViewInject(R.id.like_layout)
	private LinearLayout likeLayout;
	@ViewInject(R.id.order_layout)
	private LinearLayout orderLayout;
	@ViewInject(R.id.you_layout)
	private LinearLayout youLayout;
	@ViewInject(R.id.card_layout)
	private LinearLayout cardLayout;
	@ViewInject(R.id.feed_layout)
	private LinearLayout feedLayout;
	@ViewInject(R.id.check_layout)
	private LinearLayout checkLayout;
	@ViewInject(R.id.about_layout)
	private LinearLayout aboutLayout;
	@ViewInject(R.id.exit_layout)
	private LinearLayout exitLayout;

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInfo = inflater.inflate(R.layout.fragment_personal, container, false);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListener() {
		likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MyLikeActivity.class);
			}
		});
		orderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MyOrderActivity.class);
			}
		});
		cardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MyCardActivity.class);
			}
		});
		youLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), MyYouActivity.class);
			}
		});
		feedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), FeedBackActivity.class);
			}
		});
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.to(getThis(), AboutActivity.class);
			}
		});
		checkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored user is cleared first, then the main activity switches back to the home
				// page tab.
				UserUtils.clearUser(getThis());
				MainActivity.selectTab(ConstantValues.HOME_PAGE_INDEX);
			}
		});
	}

	@Override
	public void initDisplay() {
		// Counts are loaded from initDisplay, while PageFragment loads from initViews.
		refresh();
	}

	@Override
	public void refresh() {
		showLoading();
		// The id and token are read anew on each refresh, so whatever UserUtils returns at that
		// moment is what gets sent.
		ServiceProvider.getInstance().userCenter(AppConfig.MOBILE_TYPE, UserUtils.getUserId(getThis()), UserUtils.getUserToken(getThis()),
				mGetCount);
	}

	/**
	 * Handles the userCenter response; a null or not-OK response, or a null data item, leaves
	 * every field showing its earlier value.
	 */
	Callback<CountDetailData> mGetCount = new Callback<CountDetailData>() {
		@Override
		public void success(CountDetailData dao, Response response) {
			if (dao != null && dao.IsOK()) {
				CountDao item = dao.data;
				if (item != null) {
					int count = item.orderCount;
					// For example, an orderCount of 3 shows "3" and makes the badge visible, while
					// 0 or a negative count hides it.
					if (count > 0) {
						txtNum.setText(String.valueOf(item.orderCount));
						txtNum.setVisibility(View.VISIBLE);
					} else {
						txtNum.setVisibility(View.GONE);
					}
					// String.valueOf makes setText receive text; passing an int directly would
					// call setText(int), which treats the number as a string resource id.
					txtJiFen.setText(String.valueOf(item.userPoints));
					txtLevel.setText(String.valueOf(item.userLevel));
					txtName.setText(item.userName);
					DrawableUtils.displayFromUrl(item.headImg, imgAvater);
				}
			}
			// hideAllDialog runs whether or not the data was applied.
			hideAllDialog();
		}

		@Override
		public void failure(RetrofitError error) {
			// On failure the fields keep their earlier values, and no empty view is shown.
			hideAllDialog();
		}
	};
}
