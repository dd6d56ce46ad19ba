package com.bellemex.ui.activity;

// Waits for the device to log in: retries the status check every 2s, up to 10 times.
// Once logged in, dismisses the progress dialog and continues with the backup.
final class BackupProgressCallback implements com.bellemex.callback.StateCallback {
    final BackupNewActivity activity;

    BackupProgressCallback(BackupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnable() {
        // The sleep runs on whatever thread calls onEnable, so that thread blocks for 2s before
        // each retry.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // At most 10 retries, then the counter resets to 0 and polling stops until something calls
        // onEnable again.
        if (activity.stepIndex < 10) {
            BackupNewActivity.listenDeviceStatus(activity);
            activity.stepIndex = activity.stepIndex + 1;
        } else {
            activity.stepIndex = 0;
        }
    }

    @Override
    public final void onDisable() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        BackupNewActivity.requestBackup(activity);
    }
}
