/*
 * Binds the items of one order to item_order rows with image, name and per-person price. The row's
 * check box is hidden on every bind, so the layout shows here as a read-only list. The list comes
 * in through setList and is read by position in getView.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.OrderDao.OrderItem;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 我的订单的Item适配器
 */
public class MyOrderItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderItem> list;

	public MyOrderItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	private boolean isEmpty(List<OrderItem> list) {
		return ListUtils.isEmpty(list);
	}

	public List<OrderItem> getList() {
		return list;
	}

	public void setList(List<OrderItem> lists) {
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
			view = inflater.inflate(R.layout.item_order, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			// The holder is stored in the tag so a recycled row skips the view lookup.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		OrderItem item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.itemImg, holder.imgBg);
			holder.txtName.setText(item.itemName);
			// A price of 88, for example, shows as "88/人".
			holder.txtMoney.setText(String.valueOf(item.itemPrice) + "/人");
			// Hidden again for each non-null item, so a recycled row never shows the box.
			holder.checkChoose.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		ImageView imgBg;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_money)
		TextView txtMoney;
		@ViewInject(R.id.check_choose)
		CheckBox checkChoose;
	}
}
