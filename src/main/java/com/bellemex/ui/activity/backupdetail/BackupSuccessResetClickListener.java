package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 备份成功后重置
 */
final class BackupSuccessResetClickListener implements View.OnClickListener {
    /**
     * The success layout is hidden before the flow is reset, so the reset view is not drawn over
     * it.
     */
    final LxiBackupSuccessActivity activity;

    BackupSuccessResetClickListener(LxiBackupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LxiBackupSuccessActivity.hideSuccessLayout(this.activity);

        LxiBackupSuccessActivity.resetBackupFlow(this.activity);
    }
}
