/*
 * Tip dialog preset with the network-unavailable message.
 */
package cn.pelvomex.tools.view.dialog;

import android.content.Context;

/**
 * 无网络
 */
public class NetDialog extends TipDialog {

	public NetDialog(Context context) {
		super(context, "网络不可用，请检查网络设置");
	}
}
