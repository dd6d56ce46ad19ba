/*
 * On click, repeats the device-information request by calling retryDeviceInfo on
 * LxiBackupPasswordActivity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class RetryInfoClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    RetryInfoClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LxiBackupPasswordActivity.retryDeviceInfo(this.activity);
    }
}
