/*
 * Image view that fits its drawable centred in the view, then lets the user pinch to zoom between
 * 1x and 3x of that fit and drag while zoomed. Every change goes into one matrix; after each zoom
 * or drag fixBounds centres the image on any axis where it is smaller than the view and otherwise
 * closes any gap at the edges. It also updates onLeftSide and onRightSide, which, with
 * pagerCanScroll, let an enclosing pager decide when a swipe should turn the page.
 */
package cn.pelvomex.tools.view.imageshow;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 双指缩放、拖动的图片；ImageShowViewPager读取左右边界状态
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	public boolean onLeftSide = true;// 显示到图片左边缘
	public boolean onRightSide = true;// 显示到图片右边缘

	private Matrix mMatrix;
	private float mScale = 1f;// 相对适应屏幕时的缩放
	private PointF mLast = new PointF();
	private ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps the accumulated zoom to 1..3 and applies only the ratio to the
						// current value; at 2.5 a gesture factor of 1.6 gives 4, clamped to 3, so
						// the matrix scales by 3 / 2.5 = 1.2 around the focus.
						float to = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
						float factor = to / mScale;
						mScale = to;
						mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						fixBounds();
						return true;
					}
				});
	}

	/**
	 * 未放大时交给ViewPager翻页
	 */
	public boolean pagerCanScroll() {
		return mScale <= 1f;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new drawable resets the zoom and refits.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit depends on the view size, so a size change also resets the zoom.
		fitImage();
	}

	/**
	 * 图片居中适应控件，缩放复位
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		// 父类构造时mMatrix还未创建
		if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		// The smaller ratio keeps the whole image visible; a 1000x500 image in a 500x500 view gets
		// s = 0.5, becomes 250px tall and is shifted down 125px.
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		float s = Math.min(getWidth() / dw, getHeight() / dh);
		mMatrix.setScale(s, s);
		mMatrix.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
		mScale = 1f;
		// A fitted image touches both side limits, so the pager may scroll either way.
		onLeftSide = onRightSide = true;
		setImageMatrix(mMatrix);
	}

	/**
	 * 限制图片不离开控件，并更新左右边界状态
	 */
	private void fixBounds() {
		Drawable d = getDrawable();
		if (d == null)
			return;
		// Maps the drawable's intrinsic rectangle through the matrix to find where it sits in the
		// view.
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		int w = getWidth(), h = getHeight();
		float dx = 0, dy = 0;
		// Narrower than the view means centre; otherwise close whichever side has a gap, so an
		// 800px-wide image at left 20 in a 500px view gets dx = -20.
		if (r.width() <= w)
			dx = (w - r.width()) / 2 - r.left;
		else if (r.left > 0)
			dx = -r.left;
		else if (r.right < w)
			dx = w - r.right;
		// The vertical axis follows the same three cases.
		if (r.height() <= h)
			dy = (h - r.height()) / 2 - r.top;
		else if (r.top > 0)
			dy = -r.top;
		else if (r.bottom < h)
			dy = h - r.bottom;
		mMatrix.postTranslate(dx, dy);
		// The 1px tolerance absorbs float rounding, so an edge counts as reached when within a
		// pixel.
		onLeftSide = r.left + dx >= -1;
		onRightSide = r.right + dx <= w + 1;
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first; dragging below is skipped while it is
		// mid-gesture.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLast.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后以剩下的手指为起点
			int i = event.getActionIndex() == 0 ? 1 : 0;
			mLast.set(event.getX(i), event.getY(i));
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags only when zoomed in; the last point is updated regardless, so a drag that
			// follows a pinch starts from the current finger.
			if (!mScaleDetector.isInProgress() && mScale > 1f) {
				mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
				fixBounds();
			}
			mLast.set(event.getX(), event.getY());
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}
}
