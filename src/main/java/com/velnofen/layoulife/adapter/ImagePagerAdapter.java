/*
 * Pages through a list of images, one zoomable TouchImageView per page, inside an
 * ImageShowViewPager. instantiateItem builds and loads a new view for each page, and destroyItem
 * removes it again. setPrimaryItem records the page being shown as the pager's mCurrentView. Each
 * page is keyed by its own view, which is why isViewFromObject compares by identity.
 */
package com.velnofen.layoulife.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.pelvomex.tools.utils.ListUtils;
import cn.pelvomex.tools.view.imageshow.ImageShowViewPager;
import cn.pelvomex.tools.view.imageshow.TouchImageView;

import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * 图片查看-每页一张可缩放的图片
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<ImageDao> list;

	public ImagePagerAdapter(Context context, List<ImageDao> lists) {
		this.mContext = context;
		this.list = lists;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(list);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are not reused, so each page gets a fresh view that is discarded in destroyItem.
		TouchImageView view = new TouchImageView(mContext);
		DrawableUtils.displayFromUrl(list.get(position).imgPath, view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * ImageShowViewPager routes every touch through the current page's view.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The cast below requires the container to be an ImageShowViewPager; inside any other
		// ViewGroup it throws ClassCastException.
		super.setPrimaryItem(container, position, object);
		((ImageShowViewPager) container).mCurrentView = (TouchImageView) object;
	}
}
