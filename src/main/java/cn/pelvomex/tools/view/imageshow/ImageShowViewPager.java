/*
 * ViewPager that shares horizontal drags with the zoomable image in mCurrentView. Both touch
 * handlers run each event through handleMotionEvent, which measures the drag from the last
 * ACTION_DOWN point. They then hand the event to ViewPager only when the image says the pager may
 * scroll, or when the image sits at an edge and the drag points past it. mCurrentView must be set
 * before touches arrive, since both handlers read it without a null check.
 */
package cn.pelvomex.tools.view.imageshow;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {
	public TouchImageView mCurrentView; //现在显示的imageview
	PointF last;
	
	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageShowViewPager(Context context) {
		super(context);
	}

	/**
	 * Returns the x/y offset of the first pointer from the ACTION_DOWN point for MOVE and UP, and
	 * null for other actions; e.g. DOWN at x=100 then MOVE to x=60 gives -40.
	 */
	private float[] handleMotionEvent(MotionEvent event){
		float[] increment=null;
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			last = new PointF(event.getX(0), event.getY(0));
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			PointF curr = new PointF(event.getX(0), event.getY(0));
            increment = new float[]{curr.x - last.x, curr.y - last.y};
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		
		case MotionEvent.ACTION_POINTER_UP:
			break;
		
		case MotionEvent.ACTION_CANCEL:
			break;
		
		case MotionEvent.ACTION_OUTSIDE:
			break;	
		}
		return increment;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean yes=false;
		// On release ViewPager always sees the event, whatever the branches below decide; this
		// result is discarded.
		if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
			super.onTouchEvent(event);
		}
		
        //如果没有放大，显示所有页，左右移动，直接viewpager处理
        float[] increment = this.handleMotionEvent(event);
        if(mCurrentView.pagerCanScroll()) {
            yes = super.onTouchEvent(event);
        } 
        //如果显示了imageview的左边和右边，当需要往右移动而且现在是在右边，需要viewpager去处理，而不是imageview去处理。
        else if (increment != null && mCurrentView.onRightSide && increment[0] < 0){
            yes = super.onTouchEvent(event);
        }
        else if(increment != null && mCurrentView.onLeftSide && increment[0] > 0 ){
            yes = super.onTouchEvent(event);
        }
        else if(increment == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
            yes = super.onTouchEvent(event);
        }
        return yes;
	}
	
	 @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	        boolean yes=false;
	        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
	        	super.onInterceptTouchEvent(event);
	        }
	       
	        final float[] increment = this.handleMotionEvent(event);
	        if(mCurrentView.pagerCanScroll()) {
	            yes = super.onInterceptTouchEvent(event);
	        } 
	        //如果显示了imageview的左边和右边，当需要往右移动而且现在是在右边，需要viewpager去处理，而不是imageview去处理。
	        else if (increment != null && mCurrentView.onRightSide && increment[0] < 0){
	            yes = super.onInterceptTouchEvent(event);
	        }
	        else if(increment != null && mCurrentView.onLeftSide && increment[0] > 0 ){
	            yes = super.onInterceptTouchEvent(event);
	        }
	        else if(increment == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
	            yes = super.onInterceptTouchEvent(event);
	        }

	        return yes;
	}
}
