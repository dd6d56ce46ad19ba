/*
 * Appends the token AA to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadAAClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadAAClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AA";
        // The redraw runs after the append, so it sees the longer text; two clicks add AAAA.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
