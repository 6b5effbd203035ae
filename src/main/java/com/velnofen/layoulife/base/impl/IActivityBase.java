/*
 * Setup, header-click and refresh hooks for an activity base, plus getThis() for the activity
 * itself.
 */
package com.velnofen.layoulife.base.impl;

import android.app.Activity;

public interface IActivityBase {

	Activity getThis();

	void initLayout();

	void initDisplay();

	void initListener();

	void setOnHeaderClick();

	void refresh();
}
