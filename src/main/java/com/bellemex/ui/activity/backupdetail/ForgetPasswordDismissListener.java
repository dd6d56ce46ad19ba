/*
 * Click handler that dismisses the no-network dialog held by LxiForgetPasswordActivity; the
 * activity itself stays open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 关闭dialog
 *
 */
final class ForgetPasswordDismissListener implements View.OnClickListener {

	final LxiForgetPasswordActivity activity;

	ForgetPasswordDismissListener(LxiForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.noNetworkDialog.dismiss();
	}
}
