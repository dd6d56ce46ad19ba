/*
 * Appends the token A9 to the activity's devModelText on each click, then redraws the password
 * boxes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class KeypadA9ClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeypadA9ClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.devModelText = this.activity.devModelText + "A9";
        // The redraw runs after the append, so it sees the longer text; two clicks add A9A9.
        LxiBackupPasswordActivity.refreshPasswordBoxes(this.activity);
    }
}
