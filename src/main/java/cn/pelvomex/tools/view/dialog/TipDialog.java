/*
 * Base message dialog: untitled, transparent window, the tip layout with its text view set to the
 * given message, and hide turned into dismiss; subclasses preset the text.
 */
package cn.pelvomex.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.pelvomex.tools.R;

/**
 * 提示框（错误、网络、空数据共用）
 */
public class TipDialog extends Dialog {

	public TipDialog(Context context, String text) {
		super(context);
		// Has to come before setContentView, since features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.view_dialog_tip);
		((TextView) findViewById(R.id.view_dialog_text)).setText(text);
	}

	/**
	 * 隐藏即关闭，避免窗口泄漏
	 */
	@Override
	public void hide() {
		dismiss();
	}
}
