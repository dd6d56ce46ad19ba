/*
 * Connection callback that closes the LxiBackupActivity when the connection fails; a successful
 * connection needs no action, so onSucceed is empty.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class BackupFinishCallback implements ConnectionCallback {
    final LxiBackupActivity activity;

    BackupFinishCallback(LxiBackupActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSucceed() {
    }

    @Override
    public final void onFail() {
        activity.finish();
    }
}
