package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Clears the backup title and puts the cursor back into the fields.
 */
final class BackupDeleteClickListener implements View.OnClickListener {
    final LxiBackupNewActivity activity;

    BackupDeleteClickListener(LxiBackupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the title is cleared; the remarks field keeps its text.
        activity.titleEdit.setText("");
        LxiBackupNewActivity.focusInputs(activity);
    }
}
