/*
 * Back-button click handler that closes the LxiForUsActivity passed in by calling its finish
 * method.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 触发返回事件
 *
 */
final class ForUsBackListener implements View.OnClickListener {

	final LxiForUsActivity activity;

	ForUsBackListener(LxiForUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
