/*
 * Binds membership cards to item_card_to_buy rows, showing name, price, validity range and a check
 * box that mirrors each card's isChecked flag. The list is set from outside through setList and
 * read by position in getView. Rows are recycled through a ViewHolder whose views xUtils injects
 * from the row layout.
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

/**
 * 购买会员卡-会员卡列表适配器
 */
public class CardAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CardDao> list;

	public CardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	private boolean isEmpty(List<CardDao> list) {
		return ListUtils.isEmpty(list);
	}

	public List<CardDao> getList() {
		return list;
	}

	public void setList(List<CardDao> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(list);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of reading from it; otherwise the position must
		// lie inside the list.
		return isEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.item_card_to_buy, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			// The holder is kept in the view's tag so that a recycled row skips the view lookup.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CardDao item = list.get(position);
		if (item != null) {
			holder.txtName.setText(item.cardName);
			// A price of 100, for example, shows as "RMB:100元".
			holder.txtMoney.setText("RMB:" + item.cardPrice + "元");
			holder.txtTime.setText("有效期：" + item.validityBegin + " / "
					+ item.validityEnd);
			// The check state is set from the data for each non-null card, so a recycled row does
			// not carry over the previous card's check.
			holder.mCheckBox.setChecked(item.isChecked);
		}
		return view;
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
