/*
 * Supplies image pages for the home advert pager. Each page is an ImageView loaded from an
 * advert's URL, or a bundled placeholder when there are no adverts. With infinite looping on, the
 * count becomes Integer.MAX_VALUE and getPosition folds each page position back into the list by
 * modulo.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.view.autoscroll.RecyclingPagerAdapter;

import com.velnofen.layoulife.R;
import com.velnofen.layoulife.dao.AdvertDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 首页广告适配器
 */
public class AdvertAdapter extends RecyclingPagerAdapter {
	private Context mContext;
	private List<AdvertDao> adList;
	private boolean isInfiniteLoop;
	/**
	 * Advert count cached at construction. Both getCount's empty check and getPosition's modulo
	 * use this figure.
	 */
	private int size;

	public void setList(List<AdvertDao> list) {
	}

	public AdvertAdapter(Context context, List<AdvertDao> lists) {
		this.mContext = context;
		this.adList = lists;
		this.size = ListUtils.getSize(lists);
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// No adverts gives 1, so the placeholder page still shows; looping gives a very large
		// count; otherwise the count is the list size.
		return size == 0 ? 1 : (isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(adList));
	}
	
	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// For example, with 3 adverts page 7 maps to 7 % 3 = 1, the second advert.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A recycled page keeps its holder in the tag, so only a new page builds an ImageView.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(mContext);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (size == 0) {
			DrawableUtils.displayFromDrawable(R.mipmap.advert_bg,
					holder.imageView);
		} else {
			AdvertDao entity = adList.get(getPosition(position));
			DrawableUtils.displayFromUrl(entity.advertisementPath,
					holder.imageView);
		}
		return view;
	}

	static class ViewHolder {
		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public AdvertAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
