package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Appends the two-character code "A2" to devModelText and redraws the password boxes.
 */
final class KeypadA2ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA2ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "A2";
        // Redraw after appending so the boxes match the new key count. Delete assumes every code
        // is two characters.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
