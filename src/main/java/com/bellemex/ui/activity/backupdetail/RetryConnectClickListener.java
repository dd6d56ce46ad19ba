/*
 * Sends the device-information request again through the activity's retryDeviceInfo when the view
 * is clicked.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class RetryConnectClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    RetryConnectClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LxiBackupPasswordActivity.retryDeviceInfo(this.activity);
    }
}
