/*
 * Dismisses LxiBackupPasswordActivity's expand dialog when the view is clicked. The dialog field
 * must be set before this fires.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    DismissDialogClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭弹窗
        this.activity.expandDialog.dismiss();
    }
}
