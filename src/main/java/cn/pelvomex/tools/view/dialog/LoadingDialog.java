/*
 * Untitled dialog on a transparent window showing the loading layout; touches outside do not close
 * it, while the back key still cancels it as a Dialog does by default.
 */
package cn.pelvomex.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.pelvomex.tools.R;

/**
 * 加载框：返回键可取消
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// Window features must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.view_dialog_loading);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 隐藏即关闭，避免窗口泄漏
	 */
	@Override
	public void hide() {
		dismiss();
	}
}
