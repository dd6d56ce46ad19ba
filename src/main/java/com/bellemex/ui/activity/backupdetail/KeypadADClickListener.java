/*
 * Appends the token AD to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadADClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadADClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "AD";
        // The redraw runs after the append, so it sees the longer text; two clicks add ADAD.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
