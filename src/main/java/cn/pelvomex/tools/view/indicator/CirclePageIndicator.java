/*
 * Draws one white dot per page of the attached pager's adapter, filled for the current page and
 * outlined for the others. setViewPager registers it as page-change listener and reads the current
 * item; onPageSelected then stores the new index and redraws. With no pager or adapter the count
 * is 0, so nothing is drawn and only padding is measured.
 */
package cn.pelvomex.tools.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager的圆点指示器：当前页实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private int mCurrent;
	/**
	 * 3.5dp in pixels, so 7px at density 2.
	 */
	private float mRadius;
	private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3.5f * density;
		mFillPaint.setColor(Color.WHITE);
		mStrokePaint.setColor(Color.WHITE);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(density);
	}

	public void setViewPager(ViewPager viewPager) {
		// Unregisters from a previous pager so only the attached one moves the dots; the argument
		// must be non-null.
		if (mViewPager != null)
			mViewPager.removeOnPageChangeListener(this);
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		mCurrent = viewPager.getCurrentItem();
		// The measured width depends on the page count, so layout is requested as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a slot four radii wide: 5 pages at radius 7 give 140px plus padding; the
		// height is one diameter plus 2px and padding.
		int w = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mRadius * 4);
		int h = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 2);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		// 圆点间距为两倍直径，水平居中
		float gap = mRadius * 4;
		// Positions dot centres: the span from first to last centre is gap × (count - 1), so width
		// 300 with 5 dots and gap 28 gives left = (300 - 112) / 2 = 94.
		float left = (getWidth() - gap * (count - 1)) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + gap * i, cy, mRadius, i == mCurrent ? mFillPaint : mStrokePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
