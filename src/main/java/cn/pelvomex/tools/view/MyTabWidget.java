/*
 * Builds a horizontal row of equal-width tab items from a label array and an optional icon array
 * given as XML attributes, each a CheckedTextView with its icon above its text. A click only
 * reports the tapped index to the registered listener; the checked state changes only when
 * setTabsDisplay is called, so the caller decides which tab looks selected. onToBitmap replaces
 * the last item's top icon with an image loaded from a URL, scaled to the size of the icon it
 * replaces.
 */
package cn.pelvomex.tools.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import cn.pelvomex.tools.R;
import cn.pelvomex.tools.exception.ErrorException;
import cn.pelvomex.tools.utils.Logger;
import cn.pelvomex.tools.view.impl.OnTabSelectedListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：每项图标在上文字在下
 */
public class MyTabWidget extends LinearLayout {

	private CharSequence[] mLabels; // 底部菜单的文字数组

	/**
	 * Receives the index of a tapped item; while null, clicks do nothing.
	 */
	private OnTabSelectedListener mTabListener;

	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();// 底部导航item

	public MyTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
		// 第一个属性为文字数组，第二个为图标数组
		mLabels = a.getTextArray(R.styleable.TabWidget_tab_labels);
		// 0 when tab_icons is absent, which init treats as text-only items.
		int iconsId = a.getResourceId(R.styleable.TabWidget_tab_icons, 0);
		a.recycle();
		// Without labels no items are created: the exception is only printed and logged, the view
		// stays empty, setTabsDisplay has nothing to change and onToBitmap returns early.
		if (null == mLabels || mLabels.length <= 0) {
			try {
				throw new ErrorException("底部菜单的文字数组未添加...");
			} catch (ErrorException e) {
				e.printStackTrace();
			} finally {
				Logger.i(MyTabWidget.class.getSimpleName() + " 出错");
			}
			return;
		}
		init(context, iconsId);
	}

	private void init(Context context, int iconsId) {
		setOrientation(LinearLayout.HORIZONTAL);
		// Icons are optional; this array is recycled once the loop has taken its drawables.
		TypedArray icons = iconsId != 0 ? getResources().obtainTypedArray(iconsId) : null;
		// 选中时主色，否则灰色
		ColorStateList colors = new ColorStateList(new int[][] {
				{ android.R.attr.state_checked }, {} }, new int[] {
				getResources().getColor(R.color.main_color),
				getResources().getColor(R.color.text_gray) });
		// 3dp in pixels, used for the top and bottom padding and the gap between icon and text; at
		// density 2 it is 6px.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		for (int i = 0, size = mLabels.length; i < size; i++) {
			// Copied into a final local so each click listener reports its own position.
			final int index = i;
			CheckedTextView item = new CheckedTextView(context);
			item.setGravity(Gravity.CENTER);
			item.setText(mLabels[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			item.setTextColor(colors);
			item.setPadding(0, pad, 0, pad);
			item.setCompoundDrawablePadding(pad);
			// Labels beyond the icon array's length get no icon, and extra icons are ignored.
			if (icons != null && i < icons.length()) {
				item.setCompoundDrawablesWithIntrinsicBounds(null, icons.getDrawable(i), null, null);
			}
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mTabListener)
						mTabListener.onTabSelected(index);
				}
			});
			// Width 0 with weight 1 gives every item an equal share of the row's width.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			addView(item, params);
			mCheckedList.add(item);
		}
		if (icons != null)
			icons.recycle();
	}

	/**
	 * 选中指定位置的item，其余取消选中
	 */
	public void setTabsDisplay(Context context, int index) {
		// An index outside 0..size-1 leaves every item unchecked.
		for (int i = 0, size = mCheckedList.size(); i < size; i++) {
			mCheckedList.get(i).setChecked(i == index);
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener l) {
		mTabListener = l;
	}

	/**
	 * 加载网络图片作为最后一项的图标（登录后的头像）
	 */
	public void onToBitmap(String url) {
		// The callback changes the icon only when a bitmap arrived and at least one item exists.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null || mCheckedList.isEmpty())
					return;
				CheckedTextView last = mCheckedList.get(mCheckedList.size() - 1);
				// Index 1 of getCompoundDrawables is the top drawable; its bounds set the target
				// size, falling back to the loaded image's own size when the last item has no
				// icon, and each side is kept at least 1 because createScaledBitmap rejects 0.
				Drawable old = last.getCompoundDrawables()[1];
				Rect bounds = old != null ? old.getBounds() : new Rect(0, 0,
						loadedImage.getWidth(), loadedImage.getHeight());
				// 缩放到图标大小
				Bitmap scaled = Bitmap.createScaledBitmap(loadedImage,
						Math.max(1, bounds.width()), Math.max(1, bounds.height()), true);
				Drawable d = new BitmapDrawable(getResources(), scaled);
				// setCompoundDrawables uses the drawable's bounds as given, so they are set to the
				// scaled size before it is attached.
				d.setBounds(0, 0, scaled.getWidth(), scaled.getHeight());
				last.setCompoundDrawables(null, d, null, null);
			}
		});
	}
}
