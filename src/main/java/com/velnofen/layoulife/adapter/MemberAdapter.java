/*
 * Fills the rows of a beautician list from MemberDao items. setList stores the caller's list by
 * reference. getView inflates item_member only when no row is handed in for reuse, injects its
 * five views into a ViewHolder kept as the row's tag, and binds the photo, name, sex, age and
 * introduction on every call. Because getView indexes the list directly, setList must run before
 * the adapter is drawn.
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
import com.velnofen.layoulife.dao.MemberDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 店铺-美容师列表适配器
 */
public class MemberAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MemberDao> list;

	public MemberAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, so changes the caller makes appear the next time rows are
	 * bound.
	 */
	public void setList(List<MemberDao> lists) {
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
			view = inflater.inflate(R.layout.item_member, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null entry skips binding, and a reused row then keeps the previous member's texts and
		// photo.
		MemberDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.beauticianImg, holder.imgBg);
			holder.txtName.setText(item.beauticianName);
			holder.txtSex.setText(item.getSex());
			// The age is joined to the unit, so an age of 28 shows as "28岁".
			holder.txtAge.setText(item.beauticianAge + "岁");
			holder.txtContent.setText(item.beauticianIntro);
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		ImageView imgBg;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_sex)
		TextView txtSex;
		@ViewInject(R.id.txt_age)
		TextView txtAge;
		@ViewInject(R.id.txt_content)
		TextView txtContent;
	}
}
