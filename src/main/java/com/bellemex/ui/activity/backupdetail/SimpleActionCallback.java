/*
 * Connection callback for the book activity: a failed connection closes the page through
 * closePage, and success does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class SimpleActionCallback implements ConnectionCallback {
	final LxiSecurityBookActivity activity;

	SimpleActionCallback(LxiSecurityBookActivity securityBookActivity) {
		super();
		activity = securityBookActivity;
	}

	@Override
	public final void onFail() {
		LxiSecurityBookActivity.closePage(activity);
	}

	@Override
	public final void onSucceed() {
	}
}
