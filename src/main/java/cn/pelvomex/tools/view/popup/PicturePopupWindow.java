/*
 * Full-screen popup offering take-photo and pick-photo buttons, both sent to one caller-supplied
 * listener, plus a cancel button that closes it. Its translucent background covers the screen, and
 * a release above the button panel also closes it.
 */
package cn.pelvomex.tools.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.pelvomex.tools.R;

/**
 * 选择头像：拍照、从相册选择、取消
 */
public class PicturePopupWindow extends PopupWindow {

	private Activity mActivity;

	public PicturePopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
		this.mActivity = activity;
		// Inflated without a parent, so the size comes from the setters below.
		final View view = LayoutInflater.from(activity).inflate(R.layout.view_popup_picture, null);
		// 设置按钮监听
		view.findViewById(R.id.btn_take_camare).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.view_popup_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes the back key and touches instead of the activity.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.selpic_PopwiwndowsAnimation);
		// 半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0x66000000));
		// 点击选择框以外的地方关闭
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both the panel's top and event.getY() are in the root view's coordinates, so a
				// release above the panel counts as outside.
				int top = view.findViewById(R.id.view_popup_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top)
					dismiss();
				// Consuming every touch on the root leaves the buttons, which are its children, to
				// handle their own taps.
				return true;
			}
		});
	}

	/**
	 * 在指定view的底部显示
	 */
	public void showOnView(int id) {
		// The view with this id supplies the window the popup is shown in, anchored to its bottom
		// centre.
		showAtLocation((View) mActivity.findViewById(id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
