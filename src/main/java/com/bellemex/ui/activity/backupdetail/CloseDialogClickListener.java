/*
 * Closes the expand dialog of LxiBackupPasswordActivity on click. expandDialog must already exist
 * when the click arrives.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    CloseDialogClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭当前弹窗
        this.activity.expandDialog.dismiss();
    }
}
