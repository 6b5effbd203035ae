/*
 * ViewPager that advances one page every mInterval milliseconds once startAutoScroll is called,
 * through a task that reposts itself on the view's message queue; detaching from the window
 * removes that task.
 */
package cn.pelvomex.tools.view.scrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 定时自动翻页的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	private long mInterval = 1500;
	/**
	 * Any other value, including the default 0, stops at the last page while the task keeps
	 * rescheduling.
	 */
	private int mSlideBorderMode;// 2：到最后一页后回到第一页

	private Runnable mScrollTask = new Runnable() {

		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next < count)
					setCurrentItem(next);
				else if (mSlideBorderMode == 2)
					setCurrentItem(0);
			}
			// Reposts even with fewer than two pages, so pages added later start moving.
			postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		// Applies from the next scheduling; a task already pending keeps its old delay.
		mInterval = interval;
	}

	public void setSlideBorderMode(int mode) {
		mSlideBorderMode = mode;
	}

	public void startAutoScroll() {
		// Removing first keeps repeated calls to a single pending task.
		removeCallbacks(mScrollTask);
		postDelayed(mScrollTask, mInterval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}
}
