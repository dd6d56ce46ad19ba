/*
 * Back-button click handler that closes the LxiFollowActivity passed in by calling its finish
 * method.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 触发返回事件
 *
 */
final class FollowBackListener implements View.OnClickListener {
	final LxiFollowActivity activity;

	FollowBackListener(LxiFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
