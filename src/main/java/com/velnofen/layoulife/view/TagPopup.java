/*
 * Shows a focusable popup holding the seven-item tag layout. A tap on any item goes to one shared
 * click listener, and the popup closes itself when the content is released above its pop_layout
 * area. The constructor does all the setup. The caller then uses showOnView, with an Activity as
 * the context, to anchor the popup below a view.
 */
package com.velnofen.layoulife.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velnofen.layoulife.R;
import com.velnofen.layoulife.view.impl.OnDialogSelectedListener;

/**
 * 自定义PopupWindow
 */
public class TagPopup extends PopupWindow {

	private OnDialogSelectedListener mTabListener;

	private Context mContext;

	/**
	 * There is no explicit super call, so the no-argument PopupWindow constructor runs. Content,
	 * size and focus are set below instead.
	 */
	public TagPopup(Context context, View.OnClickListener itemsOnClick) {
		
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// All seven items share itemsOnClick, so that listener has to tell them apart by view id.
		final View view = inflater.inflate(R.layout.dialog_tag_item, null);
		TextView txt_1 = (TextView) view.findViewById(R.id.item_name_1);
		TextView txt_2 = (TextView) view.findViewById(R.id.item_name_2);
		TextView txt_3 = (TextView) view.findViewById(R.id.item_name_3);
		TextView txt_4 = (TextView) view.findViewById(R.id.item_name_4);
		TextView txt_5 = (TextView) view.findViewById(R.id.item_name_5);
		TextView txt_6 = (TextView) view.findViewById(R.id.item_name_6);
		TextView txt_7 = (TextView) view.findViewById(R.id.item_name_7);

		// 设置按钮监听
		txt_1.setOnClickListener(itemsOnClick);
		txt_2.setOnClickListener(itemsOnClick);
		txt_3.setOnClickListener(itemsOnClick);
		txt_4.setOnClickListener(itemsOnClick);
		txt_5.setOnClickListener(itemsOnClick);
		txt_6.setOnClickListener(itemsOnClick);
		txt_7.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.selpic_PopwiwndowsAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x22000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout is read at touch time. With the top at 300, a release at y
				// 120 dismisses the popup and a release at y 350 does not.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including touches that
				// do not dismiss.
				return true;
			}
		});
	}
	
	public void setOnDialogSelectedListener(OnDialogSelectedListener l) {
		mTabListener = l;
	}
	
	private void onItemClick(int index){
		if(null!=mTabListener)
			mTabListener.OnDialogSelected(index);
	}
	
	/**
	 * 显示popupWindow
	 * 
	 * @param id
	 *            如果这个view不存在 将会提示
	 */
	public void showOnView(int id) {
		// The cast requires mContext to be an Activity, and any other Context throws
		// ClassCastException. If the id is not found, a toast is shown instead of the popup.
		View v = ((Activity) mContext).findViewById(id);
		if (v == null)
			Toast.makeText(mContext, "无法显示popwindow  因为id: main_lay不存在",Toast.LENGTH_SHORT).show();
		else
			showAsDropDown(v);
	}
}
