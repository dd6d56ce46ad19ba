/*
 * Drive callback for a backup-list request, like the local-fallback one except that onStart asks
 * the engine through loadBackupList. onFinish reports the local store's backups and onFailure
 * calls onDone, each only when a listener is set.
 */
package com.bellemex.drive;

import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;

import java.util.List;

final class BackupRejectedCallback implements DriveCallback {
    final CloudBackupEngine engine;
    final BackupListCallback listener;

    @Override
    public final void onFailure() {
        if (this.listener != null)
            this.listener.onDone();
    }

    @Override
    public final void onFinish() {
        List<BackUpInfo> backups = this.engine.localStore.listBackups();
        if (this.listener != null) {
            this.listener.onBackupsLoaded(backups);
        }
    }

    @Override
    public final void onStart() {
        // With no listener, starting does nothing and no list is requested.
        if (this.listener != null) {
            this.engine.loadBackupList(this.listener);
        }
    }

    BackupRejectedCallback(CloudBackupEngine paramCloudBackupManager, BackupListCallback paramBackupListener) {
        this.engine = paramCloudBackupManager;
        this.listener = paramBackupListener;
    }
}
