/*
 * Single-method callback: implementers receive one int position through OnDialogSelected.
 */
package com.velnofen.layoulife.view.impl;

public interface OnDialogSelectedListener {

    void OnDialogSelected(int position);
}
