/*
 * ImageView clipped to the whole view's rectangle with rounded corners, using two layers: a
 * rounded-rectangle mask, then the image composited onto it with SRC_IN.
 */
package cn.pelvomex.tools.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedImageView extends ImageView {

	private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mSrcInPaint = new Paint();
	private float mRadius;

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// For example 6 × density 3 gives an 18px corner radius.
		mRadius = 6 * getResources().getDisplayMetrics().density;// 圆角6dp
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// 先画圆角矩形遮罩，再以SRC_IN画图片
		int count = canvas.saveLayer(0, 0, w, h, null);
		canvas.drawRoundRect(0, 0, w, h, mRadius, mRadius, mMaskPaint);
		// Restoring to count merges this layer onto the mask with SRC_IN, keeping image pixels
		// only inside the rounded rectangle.
		canvas.saveLayer(0, 0, w, h, mSrcInPaint);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}
}
