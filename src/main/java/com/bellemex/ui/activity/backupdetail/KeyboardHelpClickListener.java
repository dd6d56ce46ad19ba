/*
 * Click handler for the key pad help control: each click starts LxiKeyBoardUseActivity from the
 * LxiBackupPasswordActivity given to the constructor.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help page for the key pad.
 */
final class KeyboardHelpClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeyboardHelpClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, LxiKeyBoardUseActivity.class));
    }
}
