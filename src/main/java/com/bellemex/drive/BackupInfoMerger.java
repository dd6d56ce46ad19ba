/*
 * Merges an incoming backup list into the shared backupInfos list by file name, passes a new task
 * to client.downloadAsync for each entry it adds, then forwards the merged list, and any onDone,
 * to the wrapped callback when one is set.
 */
package com.bellemex.drive;

import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;

import java.util.Iterator;
import java.util.List;

final class BackupInfoMerger implements BackupListCallback {
  final CloudBackupEngine client;
  final List backupInfos;
  final BackupListCallback callback;

  BackupInfoMerger(CloudBackupEngine client, List backupInfos, BackupListCallback callback) {
    this.client = client;
    this.backupInfos = backupInfos;
    this.callback = callback;
  }

  @Override
  public final void onBackupsLoaded(List<BackUpInfo> localBackups) {
    if (localBackups.size() > 0)
      for (BackUpInfo localBackup : localBackups) {
        Iterator iterator = backupInfos.iterator();
        boolean exists = false;
        // The scan keeps going after a match. Entries appended earlier in this pass are scanned
        // too, so a file name repeated within localBackups is added only once.
        while (iterator.hasNext()) {
          BackUpInfo backup = (BackUpInfo) iterator.next();
          if (!backup.getFILENAME().equals(localBackup.getFILENAME()))
            continue;
          exists = true;
        }
        if (!exists) {
          backupInfos.add(localBackup);
          // Operation and status are both set to 1, and the timestamp is epoch milliseconds as
          // text. downloadAsync gets a null callback.
          BackupTaskModel task = new BackupTaskModel();
          task.setFile_name(localBackup.getFILENAME());
          task.setOperation(1);
          task.setStatus(1);
          task.setUser_id(localBackup.getUSER_ID());
          task.setTimestamp(System.currentTimeMillis() + "");
          this.client.downloadAsync(task, null);
        }
      }
    if (this.callback != null) {
      this.callback.onBackupsLoaded(this.backupInfos);
    }
  }

  @Override
  public final void onDone() {
    if (this.callback != null)
      this.callback.onDone();
  }
}
