/*
 * Back-button click handler that closes LxiInputPinActivity by calling finish on it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 返回监听
 *
 */
final class InputPinFinishListener implements View.OnClickListener {

	final LxiInputPinActivity activity;

	InputPinFinishListener(LxiInputPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
