/*
 * Binds orders to item_personal_order rows: shop image from a URL, shop name, appointment date,
 * order total and a state label taken from the order's getState. Data comes in through setList and
 * is read by position in getView. Rows are recycled with an xUtils-injected ViewHolder.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.OrderDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 订单-列表适配器
 */
public class MyOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderDao> list;
	private boolean isShow = false;

	public MyOrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	private boolean isEmpty(List<OrderDao> list) {
		return ListUtils.isEmpty(list);
	}

	public List<OrderDao> getList() {
		return list;
	}

	public void setList(List<OrderDao> lists) {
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.item_personal_order, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			// The holder is kept in the tag, so a recycled row reuses its looked-up views.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		OrderDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.shopImg, holder.imgBg);
			holder.txtName.setText(item.shopName);
			// String.valueOf makes sure the CharSequence form of setText is used, not an overload
			// that takes an int resource id.
			holder.txtTime.setText(String.valueOf(item.appointmentDate));
			holder.txtMoney.setText(String.valueOf(item.orderSum));
			holder.txtState.setText(item.getState());
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		ImageView imgBg;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_time)
		TextView txtTime;
		@ViewInject(R.id.txt_money)
		TextView txtMoney;
		@ViewInject(R.id.txt_state)
		TextView txtState;
	}
}
