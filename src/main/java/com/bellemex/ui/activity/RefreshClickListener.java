/*
 * Refresh click in BindActivity: re-runs the captcha row visibility update, the same call
 * BindResponseCallback makes after each bind reply.
 */
package com.bellemex.ui.activity;

import android.view.View;

// Refresh click listener in BindActivity.
final class RefreshClickListener implements View.OnClickListener {
    final BindActivity activity;

    RefreshClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BindActivity.updateCaptchaVisibility(activity);
    }
}
