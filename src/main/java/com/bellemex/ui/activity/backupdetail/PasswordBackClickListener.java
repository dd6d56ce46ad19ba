package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Leaves the screen the same way as the Back key.
 */
final class PasswordBackClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    PasswordBackClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Going through onBackPressed keeps this button and the Back key on the same path.
        activity.onBackPressed();
    }
}
