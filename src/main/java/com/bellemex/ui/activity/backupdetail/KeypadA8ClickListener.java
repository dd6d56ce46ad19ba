/*
 * Appends the token A8 to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadA8ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA8ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "A8";
        // The redraw runs after the append, so it sees the longer text; two clicks add A8A8.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
