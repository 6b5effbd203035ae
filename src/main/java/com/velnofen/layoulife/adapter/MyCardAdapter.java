/*
 * Fills the rows of a list of shops where cards are held, one ShopDao per row. setList stores the
 * caller's list by reference, and getView inflates item_my_card only when no row is handed in for
 * reuse. Each bind sets the shop image and name, and shows how many entries are in the shop's
 * valueCardList. The list must be set before rows are drawn, since getView indexes it directly.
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
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 个人中心-储值卡店铺列表适配器
 */
public class MyCardAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShopDao> list;

	public MyCardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Kept by reference: getView reads this list on every bind, so a replaced or edited list shows
	 * on the next redraw.
	 */
	public void setList(List<ShopDao> lists) {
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
			view = inflater.inflate(R.layout.item_my_card, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null entry skips binding, leaving a reused row with the previous shop's image, name
		// and card count.
		ShopDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.shopImg, holder.imgBg);
			holder.txtName.setText(item.shopName);
			// E.g. two held cards show "储值卡：2张".
			holder.txtNum.setText("储值卡：" + ListUtils.getSize(item.valueCardList) + "张");
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		ImageView imgBg;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_num)
		TextView txtNum;
	}
}
