/*
 * Implemented by a context to receive the error dialog's retry tap.
 */
package cn.pelvomex.tools.view.dialog.impl;

/**
 * 错误框点击重试
 */
public interface OnErrorListener {

	void onError();
}
