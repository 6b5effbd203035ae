/*
 * PagerAdapter base that queues each view removed by destroyItem and offers the oldest queued view
 * to getView as convertView when a page is built, so a subclass can rebind an old view instead of
 * inflating a new one.
 */
package cn.pelvomex.tools.view.autoscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 复用已销毁页面View的PagerAdapter
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private LinkedList<View> mRecycled = new LinkedList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// poll returns null when the queue is empty, so getView must create a view in that case.
		View view = getView(position, mRecycled.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mRecycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
