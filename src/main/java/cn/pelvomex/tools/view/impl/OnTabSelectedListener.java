/*
 * Callback receiving the zero-based index of the tab the user tapped.
 */
package cn.pelvomex.tools.view.impl;

/**
 * tab选中回调
 */
public interface OnTabSelectedListener {

	void onTabSelected(int index);
}
