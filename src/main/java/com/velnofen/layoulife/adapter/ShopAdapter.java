/*
 * Binds shops to item_home_hot_seller rows with image, area title, name, distance, comment count
 * and booking count. A flag fixed at construction chooses between showing every shop and a preview
 * of at most three. Data comes in through setList, and rows reuse an xUtils-injected ViewHolder.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.view.image.RoundedImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.ShopDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 店铺 - 列表适配器
 */
public class ShopAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShopDao> list;
	/**
	 * True shows every shop; false caps the count at three.
	 */
	private boolean IsAll = false;

	public ShopAdapter(Context context, boolean isAll) {
		inflater = LayoutInflater.from(context);
		this.IsAll = isAll;
	}

	private boolean isEmpty(List<ShopDao> list) {
		return ListUtils.isEmpty(list);
	}

	public List<ShopDao> getList() {
		return list;
	}

	public void setList(List<ShopDao> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		if (IsAll) {
			return ListUtils.getSize(list);
		} else {
			// For example, 10 shops give 3 rows and 1 shop gives 1.
			return ListUtils.getSize(list) > 3 ? 3 : ListUtils.getSize(list);
		}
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
			view = inflater.inflate(R.layout.item_home_hot_seller, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ShopDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.shopImg, holder.imgBg);
			holder.txtTitle.setText(item.shopTitleArea);
			holder.txtBarName.setText(item.shopName);
			holder.txtBarDistance.setText(item.distance);
			// The comment and booking counts go through String.valueOf so that setText receives
			// text rather than an int resource id.
			holder.txtBarComment.setText(String.valueOf(item.plCount));
			holder.txtBarCheck.setText(String.valueOf(item.yyCount));
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		RoundedImageView imgBg;
		@ViewInject(R.id.txt_title)
		TextView txtTitle;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_bar_name)
		TextView txtBarName;
		@ViewInject(R.id.txt_bar_comment)
		TextView txtBarComment;
		@ViewInject(R.id.txt_bar_check)
		TextView txtBarCheck;
		@ViewInject(R.id.txt_bar_distance)
		TextView txtBarDistance;
	}
}
