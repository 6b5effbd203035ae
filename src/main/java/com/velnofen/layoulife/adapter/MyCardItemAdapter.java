/*
 * List adapter for cards: setList stores the list, and getView binds each row from the nested
 * cardValue of its entry, showing name, price and validity dates with the check box hidden. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.CardDao;

import java.util.List;

public class MyCardItemAdapter extends BaseAdapter {

	private List<CardDao> list;
	private LayoutInflater inflater;

	public MyCardItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	private boolean isEmpty(List<CardDao> list){
		return ListUtils.isEmpty(list);
	}
	
	public List<CardDao> getList() {
		return list;
	}

	/**
	 * Only keeps the reference; the list view redraws after notifyDataSetChanged.
	 */
	public void setList(List<CardDao> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(list);
	}

	@Override
	public Object getItem(int position) {
		return isEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_card_to_buy, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CardDao item = list.get(position);
		if (item != null) {
			// Display fields come from the inner cardValue, not the entry itself; if either is
			// null the row keeps whatever a recycled view last showed.
			item = item.cardValue;
			if (item != null) {
				holder.txtName.setText(item.cardName);
				// A cardPrice of 50 shows as RMB:50元.
				holder.txtMoney.setText("RMB:" + String.valueOf(item.cardPrice) + "元");
				holder.txtTime.setText("有效期：" + item.validityBegin + " / " + item.validityEnd);
				// Hidden on every bind, since the row layout carries a check box this list does
				// not use.
				holder.mCheckBox.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	
	static class ViewHolder {
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_money)
		TextView txtMoney;
		@ViewInject(R.id.txt_time)
		TextView txtTime;
		@ViewInject(R.id.mCheckBox)
		CheckBox mCheckBox;
	}
}
