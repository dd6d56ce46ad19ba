/*
 * Tapping the captcha image requests a refresh through the same call that runs after every unlock
 * response.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class UnlockRefreshCaptchaListener implements View.OnClickListener {
	
	UnlockRefreshCaptchaListener(UnlockDevicesActivity activity2) {
		activity = activity2;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void onClick(View v) {
		UnlockDevicesActivity.refreshPictureCodeIfNeeded(activity);
	}
}
