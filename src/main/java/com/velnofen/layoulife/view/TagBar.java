/*
 * Lays out a horizontal row of text items, one per entry of the tab_labels attribute, and reports
 * a tap on any item to an OnTabSelectedListener by its position. Children are built only by init,
 * which the three-argument constructor runs after reading the labels. A bar made with the
 * one-argument constructor, or with no labels, therefore has no items. The bar keeps no selection
 * state.
 */
package com.velnofen.layoulife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvomex.tools.R;
import cn.pelvomex.tools.exception.ErrorException;
import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.view.MyTabWidget;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TagBar extends LinearLayout {

	private static final String TAG = TagBar.class.getSimpleName();

	private CharSequence[] mLabels; // 底部菜单的文字数组

	private OnTabSelectedListener mTabListener;

	private List<TextView> mCheckedList = new ArrayList<TextView>();// 底部导航item
	private List<View> mViewList = new ArrayList<View>();// 整个导航item

	public TagBar(Context context) {
		super(context);
	}
	public TagBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The two-argument constructor arrives here with defStyle 0. The TypedArray is recycled on
	 * both branches, before init runs.
	 */
	public TagBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabWidget, defStyle, 0);

		// 第一个属性为文字数组
		mLabels = a.getTextArray(R.styleable.TabWidget_tab_labels);
		// Missing or empty labels are only logged. The exception is thrown and caught at once, so
		// construction still succeeds and the bar is left empty.
		if (null == mLabels || mLabels.length <= 0) {
			try {
				throw new ErrorException("底部菜单的文字数组未添加...");
			} catch (ErrorException e) {
				e.printStackTrace();
			} finally {
				Logger.i(MyTabWidget.class.getSimpleName() + " 出错");
			}
			a.recycle();
		} else {
			a.recycle();
			init(context);
		}
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);

		// All children share one params object with weight 1. In a horizontal layout this splits
		// the leftover width evenly, so three items each get a third of it.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER;
		params.weight = 1;
		for (int i = 0, size = mLabels.length; i < size; i++) {
			// The index is copied into a final local so each click listener reports its own
			// position.
			final int index=i;
			View viewText = inflater.inflate(com.velnofen.layoulife.R.layout.dialog_tag_item, null);
			final TextView itemName = ((TextView) viewText.findViewById(com.velnofen.layoulife.R.id.item_name));
			itemName.setText(mLabels[i]);
			itemName.setTextColor(Color.rgb(0, 0, 0));
			
			addView(viewText, params);

			itemName.setTag(i);
			mCheckedList.add(itemName);
			mViewList.add(viewText);
			
			viewText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null!=mTabListener)
						mTabListener.onTabSelected(index);
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only an EXACTLY spec can enlarge the size measured by super. With an EXACTLY width of
		// 400 and children measuring 250, the result is 400. Under AT_MOST or UNSPECIFIED the spec
		// counts as 0, so 250 stays.
		widthSpecSize = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize
				: 0;// 这里取获取的测量宽度
		heightSpecSize = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize
				: 0;// 这里取获取的测量高度

		int width = Math.max(getMeasuredWidth(), widthSpecSize);
		int height = Math.max(getMeasuredHeight(), heightSpecSize);// 含子项与背景的高度

		setMeasuredDimension(width, height);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener l) {
		mTabListener = l;
	}
}
