/*
 * Reacts to the outcome of a connection attempt for the backup detail screen: success needs no
 * action, and failure finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class BackupDetailCallback implements ConnectionCallback {

    BackupDetailCallback(LxiBackupDetailActivity lxibackupdetailactivity) {
        activity = lxibackupdetailactivity;
    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onFail() {
        activity.finish();
    }

    final LxiBackupDetailActivity activity;

}
