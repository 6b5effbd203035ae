/*
 * Lists service items with a checkbox on each row. setList shares the ServerDao list with the
 * caller. getView binds the image, name and price, restores the checkbox from the item's
 * isChecked, and writes later taps back into that same item. The selection therefore lives in the
 * ServerDao objects and not in the views, so the owner of the list reads the chosen items from it.
 * Reused rows stay correct because the flag is restored on every bind.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.ServerDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 预约-服务项目列表适配器; the checkbox sets the item's isChecked.
 */
public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ServerDao> list;

	public OrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<ServerDao> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(list);
	}

	@Override
	public Object getItem(int position) {
		return ListUtils.isEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.item_order, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Declared final so the listener below can capture the item this row is bound to right
		// now.
		final ServerDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.serviceImg, holder.imgBg);
			holder.txtName.setText(item.itemName);
			// The price is joined as it prints, so a value printing as 88.0 shows as "RMB:88.0元".
			holder.txtMoney.setText("RMB:" + item.itemPrice + "元");
			// The listener is cleared first so that binding a recycled row does not change the
			// previous item.
			holder.checkChoose.setOnCheckedChangeListener(null);
			holder.checkChoose.setChecked(item.isChecked);
			// A new listener is set on each bind, so taps always update the item currently shown
			// in the row.
			holder.checkChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.isChecked = isChecked;
				}
			});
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
