/*
 * Click listener that closes the new-backup screen by finishing its activity.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class BackupNewCloseListener implements View.OnClickListener {

    final BackupNewActivity activity;

    BackupNewCloseListener(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
