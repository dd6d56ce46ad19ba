package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A7" to devModelText and redraws the password boxes.
 */
final class KeypadA7ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA7ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each press adds two characters, so two presses give "A7A7"; the boxes are redrawn only
        // after the text has changed.
        this.activity.devModelText = this.activity.devModelText + "A7";
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
