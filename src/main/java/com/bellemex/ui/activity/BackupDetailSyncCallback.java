package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * Drives device polling while the connection state is enabled and restarts the restore when it is
 * disabled.
 */
final class BackupDetailSyncCallback implements StateCallback {

    final BackupDetailActivity activity;

    BackupDetailSyncCallback(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    /**
     * Blocks the calling thread for two seconds on every call, so this must not run on the UI
     * thread.
     */
    @Override
    public void onEnable() {
        // The power-on hint is shown only at the start of each polling round.
        if (activity.pendingCount == 0) {
            BackupDetailActivity.showPowerOnDialog(activity);
        }
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Polls at most ten times; on the tenth call the counter goes back to 0, which starts a
        // new round with a fresh hint.
        if (activity.pendingCount < 10) {
            BackupDetailActivity.registerDetailListener(activity);
            activity.pendingCount = activity.pendingCount + 1;
        } else {
            activity.pendingCount = 0;
        }
    }

    /**
     * Offset goes back to 0 before sending, so the restore restarts from the first chunk instead
     * of resuming.
     */
    @Override
    public void onDisable() {
        if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
            activity.deleteDialog.dismiss();
        }
        BackupDetailActivity.showRestoreProgressDialog(activity);
        BackupDetailActivity.resetRetryCount(activity);
        BackupDetailActivity.resetRestoreState(activity);
        activity.restoreData.setOffset(0);
        BackupDetailActivity.restoreToDevice(activity, activity.restoreData, activity.devModel, activity.devVersion);
    }
}
