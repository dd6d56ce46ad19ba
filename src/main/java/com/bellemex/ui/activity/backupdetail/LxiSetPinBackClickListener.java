/*
 * Clicking back only finishes the set-PIN activity given to the constructor; nothing is saved
 * first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 处理返回按钮点击
 */
final class LxiSetPinBackClickListener implements View.OnClickListener {

	final LxiSetPinActivity activity;

	LxiSetPinBackClickListener(LxiSetPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
