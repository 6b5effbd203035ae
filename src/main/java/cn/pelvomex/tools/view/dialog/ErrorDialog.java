/*
 * Tip dialog for a failed load that shows its retry view; tapping retry calls onError on the
 * context when that context implements OnErrorListener, then closes the dialog.
 */
package cn.pelvomex.tools.view.dialog;

import android.content.Context;
import android.view.View;

import cn.pelvomex.tools.R;
import cn.pelvomex.tools.view.dialog.impl.OnErrorListener;

/**
 * 加载错误：点击重试回调context的onError
 */
public class ErrorDialog extends TipDialog {

	public ErrorDialog(final Context context) {
		super(context, "加载失败");
		View retry = findViewById(R.id.view_dialog_retry);
		retry.setVisibility(View.VISIBLE);
		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context instanceof OnErrorListener)
					((OnErrorListener) context).onError();
				// hide is turned into dismiss by TipDialog, so the dialog window is removed.
				hide();
			}
		});
	}
}
