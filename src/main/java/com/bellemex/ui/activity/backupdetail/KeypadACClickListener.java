/*
 * Appends the token AC to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadACClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadACClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AC";
        // The redraw runs after the append, so it sees the longer text; two clicks add ACAC.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
