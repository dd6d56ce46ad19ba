/*
 * Appends the token AF to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadAFClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadAFClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AF";
        // The redraw runs after the append, so it sees the longer text; two clicks add AFAF.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
