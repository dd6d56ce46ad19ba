/*
 * Opens the backup password screen whatever the device answered, since the result is not read. The
 * activity's backupInfo goes under the "data" key, the same key the key-result listener uses.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class BackupShowInputCallback implements OperationCallback {
    private final LxiBackupDetailActivity activity;

    BackupShowInputCallback(LxiBackupDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResult(Result result) {
        Intent intent = new Intent(this.activity, LxiBackupPasswordActivity.class);
        intent.putExtra("data", this.activity.backupInfo);
        this.activity.startActivity(intent);
    }
}
