package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A0" to devModelText and redraws the password boxes.
 */
final class KeypadA0ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA0ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "A0";
        // Redraw after appending so the boxes match the new key count. Delete assumes every code
        // is two characters.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
