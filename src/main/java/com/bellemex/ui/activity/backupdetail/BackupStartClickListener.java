package com.bellemex.ui.activity.backupdetail;

import android.os.PowerManager;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * Starts the backup only when the title has text other than whitespace.
 */
final class BackupStartClickListener implements View.OnClickListener {
    final LxiBackupNewActivity activity;

    BackupStartClickListener(LxiBackupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.backupTitle = activity.titleEdit.getText().toString();
        // All whitespace is stripped before the length check, so a title made only of spaces
        // counts as empty.
        if (activity.backupTitle.replaceAll("\\s*", "").length() == 0) {
            ToastUtils.showStringResToast(R.string.soft_backup_noname);
        } else {
            activity.remarks = activity.accountEdit.getText().toString();
            // Whole seconds since the epoch, as the backup list expects.
            activity.createDate = "" + System.currentTimeMillis() / 1000;
            // The button stays disabled until a failure path in BackupStartCallback or
            // BackupProcessCallback enables it again.
            activity.addButton.setEnabled(false);
            // Kept awake during the transfer; releaseWakeLock releases it and drops it.
            if (activity.wakeLock == null) {
                activity.wakeLock = activity.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
            }
            // acquire without a timeout holds the lock until releaseWakeLock runs.
            activity.wakeLock.acquire();
            LxiBackupNewActivity.startDeviceBackup(activity);
        }
    }
}
