package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A1" to devModelText and redraws the password boxes.
 */
final class KeypadA1ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA1ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "A1";
        // Redraw after appending so the boxes match the new key count. Delete assumes every code
        // is two characters.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
