/*
 * Edit dialog that fills in its base's title, message and error text, using an empty message in
 * the shorter constructor, and on positive click notifies onSuccessListener with 1.
 */
package cn.pelvomex.tools.view.dialog;

import android.content.Context;

public class DialogEdit extends DialogEditBase {

	public DialogEdit(Context context, String title, String error) {
		super(context);
		super.setMessage("");
		super.setTitle(title);
		super.setError(error);
	}
	
	public DialogEdit(Context context, String title, String message,
			String error) {
		super(context);
		super.setMessage(message);
		super.setTitle(title);
		super.setError(error);
	}

	@Override
	protected boolean OnClickPositiveButton() {
		if(onSuccessListener != null){
			onSuccessListener.onClick(this, 1);
		}
		return true;
	}
}
