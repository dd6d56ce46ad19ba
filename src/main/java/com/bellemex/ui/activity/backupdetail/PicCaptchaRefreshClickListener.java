/*
 * Click handler that does nothing but pass the activity it was built with to
 * LxiResetDeviceActivity.checkRetryCount.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class PicCaptchaRefreshClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    PicCaptchaRefreshClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LxiResetDeviceActivity.checkRetryCount(activity);
    }
}
