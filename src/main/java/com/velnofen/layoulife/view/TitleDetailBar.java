/*
 * Builds a white-backed horizontal row of checkable text items, one per tab_labels entry. Each tap
 * moves the check to the tapped item and then notifies an OnTabSelectedListener with its position.
 * The three-argument constructor reads the labels and then runs init, which builds the items and
 * checks the first. setTabsDisplay is the one routine that moves the check, and outside code can
 * also call it. A bar built with the one-argument constructor, or without labels, has no items.
 */
package com.velnofen.layoulife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import cn.pelvomex.tools.exception.ErrorException;
import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.view.MyTabWidget;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.velnofen.layoulife.R;

import java.util.ArrayList;
import java.util.List;

public class TitleDetailBar extends LinearLayout {

	private static final String TAG = TitleDetailBar.class.getSimpleName();

	private CharSequence[] mLabels; // 底部菜单的文字数组
	
	/**
	 * init uses this array for one bottom drawable per item, by position. The labels can therefore
	 * number at most three, since a fourth would run past the array.
	 */
	private int[] mDrawableIds = { R.drawable.bg_title_detail,
			R.drawable.bg_title_detail,
			R.drawable.bg_title_detail};

	private OnTabSelectedListener mTabListener;

	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();// 底部导航item
	private List<View> mViewList = new ArrayList<View>();// 整个导航item

	public TitleDetailBar(Context context) {
		super(context);
	}

	public TitleDetailBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Missing labels are only logged and leave the bar empty. Otherwise the TypedArray is recycled
	 * before init.
	 */
	public TitleDetailBar(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				cn.pelvomex.tools.R.styleable.TabWidget, defStyle, 0);

		// 第一个属性为文字数组
		mLabels = a
				.getTextArray(cn.pelvomex.tools.R.styleable.TabWidget_tab_labels);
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

	private void init(final Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.color.white);

		LayoutInflater inflater = LayoutInflater.from(context);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		for (int i = 0, size = mLabels.length; i < size; i++) {
			final int index = i;
			View viewText = inflater.inflate(R.layout.item_layout_title_bar,
					null);
			final CheckedTextView itemName = ((CheckedTextView) viewText
					.findViewById(R.id.item_name));
			itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					context.getResources().getDrawable(mDrawableIds[i]));

			itemName.setText(mLabels[i]);
			itemName.setTextColor(Color.rgb(0, 0, 0));

			addView(viewText, params);

			// The tag holds the position, so setTabsDisplay matches items by tag.
			itemName.setTag(i);
			mCheckedList.add(itemName);
			mViewList.add(viewText);

			viewText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The check moves before the listener runs, so a listener reading checked
					// state already sees the new selection.
					setTabsDisplay(context, index);
					if (null != mTabListener)
						mTabListener.onTabSelected(index);
				}
			});
			// The first item starts checked without notifying the listener.
			if(i==0)
				itemName.setChecked(true);
			else
				itemName.setChecked(false);
		}
	}

	/**
	 * 选中指定位置的item，其余取消选中
	 * 
	 * @param index
	 */
	public void setTabsDisplay(Context context, int index) {
		// Checks only the item whose tag equals index. With index 1 of three, item 1 is checked
		// and items 0 and 2 are cleared. An index out of range clears all items. Call this only
		// after init has built the items.
		for (int i = 0, size = mLabels.length; i < size; i++) {
			CheckedTextView cv = mCheckedList.get(i);
			if (((Integer) cv.getTag()).intValue() == index) {
				Logger.i(mLabels[index] + " is selected...");
				cv.setChecked(true);
			} else {
				cv.setChecked(false);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only an EXACTLY spec can raise the size from super.onMeasure. Otherwise the measured
		// size stands.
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
