/*
 * Tip dialog preset with the no-data message.
 */
package cn.pelvomex.tools.view.dialog;

import android.content.Context;

/**
 * 空数据
 */
public class EmptyDialog extends TipDialog {

	public EmptyDialog(Context context) {
		super(context, "暂无数据");
	}
}
