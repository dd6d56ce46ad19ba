/*
 * Appends the token AB to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadABClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadABClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AB";
        // The redraw runs after the append, so it sees the longer text; two clicks add ABAB.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
