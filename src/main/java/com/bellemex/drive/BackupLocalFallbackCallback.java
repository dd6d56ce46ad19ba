/*
 * Drive callback for a backup-list request that turns each session outcome into a listener call.
 * onStart fetches the list through loadCloudBackups, onFinish reports the backups held in the
 * local store, and onFailure ends the request with onDone.
 */
package com.bellemex.drive;

import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;

import java.util.List;

final class BackupLocalFallbackCallback implements DriveCallback {
    final CloudBackupEngine engine;
    final BackupListCallback listener;

    @Override
    public final void onFailure() {
        if (this.listener != null)
            this.listener.onDone();
    }

    @Override
    public final void onFinish() {
        // The local list is read even when no listener is attached, and is then discarded.
        List<BackUpInfo> backups = this.engine.localStore.listBackups();
        if (this.listener != null) {
            this.listener.onBackupsLoaded(backups);
        }
    }

    @Override
    public final void onStart() {
        if (this.listener != null) {
            this.engine.loadCloudBackups(this.listener);
        }
    }

    BackupLocalFallbackCallback(CloudBackupEngine paramCloudBackupManager, BackupListCallback paramBackupListener) {
        this.engine = paramCloudBackupManager;
        this.listener = paramBackupListener;
    }
}
