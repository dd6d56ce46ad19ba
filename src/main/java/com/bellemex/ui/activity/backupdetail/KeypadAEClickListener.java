/*
 * Appends the token AE to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadAEClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadAEClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AE";
        // The redraw runs after the append, so it sees the longer text; two clicks add AEAE.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
