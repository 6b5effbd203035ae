/*
 * Shows a list of ImageDao items as thumbnail rows. setItemList stores the caller's list by
 * reference, and getCount and getItem read it through ListUtils. getView inflates item_image only
 * when no row is handed in for reuse, keeps the injected ImageView in a ViewHolder tag, and passes
 * each item's imgPath to DrawableUtils. setItemList has to be called before rows are drawn,
 * because getView indexes the list directly.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ListUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 图片浏览-缩略图适配器
 */
public class ImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ImageDao> list;

	public ImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItemList(List<ImageDao> lists) {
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

		// A null view means there is no row to reuse, so the layout is inflated and injected once
		// and the holder is stored as its tag; reused rows only read the tag back.
		if (view == null) {
			view = inflater.inflate(R.layout.item_image, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null entry skips binding, so a reused row keeps the image of the item it showed
		// before.
		ImageDao item = list.get(position);
		if (item != null) {
			DrawableUtils.displayFromUrl(item.imgPath, holder.imgBg);
		}
		return view;
	}

	static class ViewHolder {
		@ViewInject(R.id.img_bg)
		ImageView imgBg;
	}
}
