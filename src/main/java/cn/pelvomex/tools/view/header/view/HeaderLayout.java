/*
 * Title bar that inflates its own layout into itself and wires three parts: a back control that
 * finishes the hosting activity, a title set by initTitleBar, and a right-hand button that
 * initImageBarForRight fills with icon and text, makes visible and connects to a listener.
 */
package cn.pelvomex.tools.view.header.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pelvomex.tools.R;

/**
 * 页面顶部标题栏：返回、标题、右侧按钮
 */
public class HeaderLayout extends FrameLayout {

	private TextView mTitle;
	private TextView mRight;

	public interface onRightClickListener {
		void onClick();
	}

	public HeaderLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
		mTitle = (TextView) findViewById(R.id.view_header_title);
		mRight = (TextView) findViewById(R.id.view_header_right);
		// 返回：关闭当前页面
		findViewById(R.id.view_header_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a context that is not an Activity, such as a wrapping context, back does
				// nothing.
				if (context instanceof Activity)
					((Activity) context).finish();
			}
		});
	}

	public void initTitleBar(String title) {
		mTitle.setText(title);
	}

	/**
	 * 显示右侧按钮（图标+文字）
	 */
	public void initImageBarForRight(int iconRes, String text, final onRightClickListener listener) {
		mRight.setText(text);
		// The icon goes left of the text; iconRes 0 means no icon.
		mRight.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		mRight.setVisibility(View.VISIBLE);
		mRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null listener leaves the button visible but inert.
				if (listener != null)
					listener.onClick();
			}
		});
	}
}
