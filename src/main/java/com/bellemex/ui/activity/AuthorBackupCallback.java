/*
 * Works out which local backups are missing from the cloud list passed to onBackupsLoaded and
 * hands an upload task for each one to AuthorActivity.uploadBackups, finishing the activity when
 * none are missing. Matching is by exact filename. onDone instead shows the expiry toast, calls
 * ActivityLauncher.openAuthor and switches cloud backup off.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AuthorBackupCallback implements BackupListCallback {
    final AuthorActivity activity;
    final List backupList;
    final BackupManager driveHelper;

    AuthorBackupCallback(AuthorActivity activity, List backupList, BackupManager driveHelper) {
        this.activity = activity;
        this.backupList = backupList;
        this.driveHelper = driveHelper;
    }

    @Override
    public final void onBackupsLoaded(List<BackUpInfo> backups) {
        boolean exists = false;
        List tasks = new ArrayList();
        for (BackUpInfo localBackup : (List<BackUpInfo>) backupList) {
            // Reset for each local entry so a match on one file cannot carry over to the next.
            exists = false;
            // Entries with a null or empty filename are skipped and never uploaded.
            if (localBackup.getFILENAME() != null && localBackup.getFILENAME().length() > 0) {
                Iterator cloudBackup = backups.iterator();
                while (cloudBackup.hasNext()) {
                    BackUpInfo info = (BackUpInfo) cloudBackup.next();
                    if (localBackup.getFILENAME().equals(info.getFILENAME())) {
                        exists = true;
                        break;
                    }
                }
                // Example: local a and b against cloud a yields a single task, for b; duplicate
                // local names yield duplicate tasks.
                if (!exists) {
                    BackupTaskModel btm = new BackupTaskModel();
                    btm.setStatus(1);
                    btm.setUser_id(localBackup.getUSER_ID());
                    // The timestamp is the current time in milliseconds as a decimal string.
                    btm.setTimestamp(System.currentTimeMillis() + "");
                    btm.setOperation(0);
                    btm.setFile_name(localBackup.getFILENAME());
                    tasks.add(btm);
                }
            }
        }
        if (tasks.size() > 0) {
            AuthorActivity.uploadBackups(activity, tasks);
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onDone() {
        ToastUtils.showStringResToast(R.string.author_expires);
        ActivityLauncher.openAuthor();
        BackupManager.setCloudBackupEnabled(false);
    }
}
