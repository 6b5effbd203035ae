/*
 * Binds user comments to item_comment rows: an avatar loaded from a URL, nickname, level, elapsed
 * time and text. A flag fixed at construction chooses between listing every comment and a preview
 * of at most three. Rows reuse a ViewHolder that xUtils injects.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.view.image.CircleImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.CommentDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 评论-列表适配器
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CommentDao> list;
	/**
	 * True lists all comments; false caps the count at three.
	 */
	private boolean IsAll = false;

	public CommentAdapter(Context context, boolean isAll) {
		inflater = LayoutInflater.from(context);
		this.IsAll = isAll;
	}

	private boolean isEmpty(List<CommentDao> list) {
		return ListUtils.isEmpty(list);
	}

	public List<CommentDao> getList() {
		return list;
	}

	public void setList(List<CommentDao> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		if (IsAll) {
			return ListUtils.getSize(list);
		} else {
			// For example, 5 comments give 3 rows and 2 give 2, so getView is never asked for a
			// position past the third.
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
			view = inflater.inflate(R.layout.item_comment, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CommentDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.head_img, holder.imgAvater);
			holder.txtName.setText(item.nickname);
			// Level 4, for example, shows as "lv:4".
			holder.txtLevel.setText("lv:" + item.user_level);
			// Appends 前 to the server-supplied time difference.
			holder.txtTime.setText(item.diff_time + "前");
			holder.txtContent.setText(item.evaluation_content);
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_avater)
		CircleImageView imgAvater;
		@ViewInject(R.id.txt_name)
		TextView txtName;
		@ViewInject(R.id.txt_level)
		TextView txtLevel;
		@ViewInject(R.id.txt_time)
		TextView txtTime;
		@ViewInject(R.id.txt_content)
		TextView txtContent;
	}
}
