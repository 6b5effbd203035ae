/*
 * Binds the user's coupons to item_you rows with name, condition text, price and validity range. A
 * single flag for the whole adapter picks the card background for every row; it is set at
 * construction or later through setIsUse.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.CouponDao;

import java.util.List;

/**
 * 个人中心-优惠券列表适配器
 */
public class CouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CouponDao> list;
	private boolean isUsed = false;

	public CouponAdapter(Context context, boolean isUse) {
		inflater = LayoutInflater.from(context);
		this.isUsed = isUse;
	}

	/**
	 * The new value only appears on rows bound afterwards, for example after the list is told its
	 * data changed.
	 */
	public void setIsUse(boolean isUse) {
		this.isUsed = isUse;
	}

	private boolean isEmpty(List<CouponDao> list) {
		return ListUtils.isEmpty(list);
	}

	public List<CouponDao> getList() {
		return list;
	}

	public void setList(List<CouponDao> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(list);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise the position must lie inside the list.
		return isEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.item_you, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CouponDao item = list.get(position);
		if (item != null) {
			// True picks icon_you_is_ok and false picks icon_you_no_ok, the same for all rows.
			if (isUsed) {
				holder.cardLayout.setBackgroundResource(R.mipmap.icon_you_is_ok);
			} else {
				holder.cardLayout.setBackgroundResource(R.mipmap.icon_you_no_ok);
			}
			holder.txtName.setText(item.discount_coupon_name);
			// The coupon's description text goes into the condition view.
			holder.txtTiao.setText(item.discount_coupon_desc);
			holder.txtMoney.setText("RMB:" + item.discount_coupon_price + "元");
			// Shows the range as "有效期：" followed by begin, " / " and end.
			holder.txtTime.setText("有效期：" + item.validity_begin + " / "
					+ item.validity_end);
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_time)
		TextView txtTime;
		@ViewInject(R.id.txt_money)
		TextView txtMoney;
		@ViewInject(R.id.txt_tiaojian)
		TextView txtTiao;
		@ViewInject(R.id.card_layout)
		LinearLayout cardLayout;
	}
}
