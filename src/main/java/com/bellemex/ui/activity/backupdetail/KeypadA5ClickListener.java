package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A5" to devModelText and redraws the password boxes.
 */
final class KeypadA5ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA5ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each press adds two characters, so two presses give "A5A5"; the boxes are redrawn only
        // after the text has changed.
        this.activity.devModelText = this.activity.devModelText + "A5";
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
