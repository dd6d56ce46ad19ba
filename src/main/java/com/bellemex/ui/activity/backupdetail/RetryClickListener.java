/*
 * Retry click that only re-evaluates captcha visibility on the bind screen; it sends no request
 * itself.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    RetryClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onClick(View view) {
        activity.updateCaptchaVisibility();
    }
}
