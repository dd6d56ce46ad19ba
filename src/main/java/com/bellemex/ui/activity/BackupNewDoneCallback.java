/*
 * Connection callback for the new-backup screen; its failure path delegates to
 * BackupNewActivity.dismissAndFinish with the activity it was built with.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

/**
 * Only a failed connection acts: it closes the screen.
 */
final class BackupNewDoneCallback implements ConnectionCallback {

    final BackupNewActivity activity;

    BackupNewDoneCallback(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }


    @Override
    public void onSucceed() {
    }

    @Override
    public void onFail() {
        BackupNewActivity.dismissAndFinish(activity);
    }
}
