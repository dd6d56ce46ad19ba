/*
 * Connection result handler for the new-backup screen: success does nothing, and failure calls
 * LxiBackupNewActivity.dismissDialogAndFinish.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class BackupNewCallback implements ConnectionCallback {
    BackupNewCallback(LxiBackupNewActivity activitya) {
        super();
        this.activity = activitya;
    }

    final LxiBackupNewActivity activity;

    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        LxiBackupNewActivity.dismissDialogAndFinish(activity);
    }
}
