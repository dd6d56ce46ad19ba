package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A6" to devModelText and redraws the password boxes.
 */
final class KeypadA6ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA6ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each press adds two characters, so two presses give "A6A6"; the boxes are redrawn only
        // after the text has changed.
        this.activity.devModelText = this.activity.devModelText + "A6";
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
