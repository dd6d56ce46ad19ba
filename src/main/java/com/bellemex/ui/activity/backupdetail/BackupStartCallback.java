/*
 * Handles the device's first backup reply. An unfinished reply shows the progress dialog, keeps
 * the first data, resets both counters and requests the next packet, with BackupProcessCallback
 * then handling the chunks. Any other reply, including a transport failure, releases the wake
 * lock, re-enables the button and shows a message.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

/**
 * Handles the first backup reply: unfinished begins the chunk transfer.
 */
final class BackupStartCallback implements OperationCallback {
    final LxiBackupNewActivity activity;

    BackupStartCallback(LxiBackupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        // A nonzero transport code skips parsing and counts as a failure, because response stays
        // null.
        JMD_Result response = result.getResultCode() == 0 ? BTComm.BTComm_Backup_3040R(result.getData()) : null;
        if (response != null && response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            LxiBackupNewActivity.showBackupProgressDialog(activity);
            // Replaces any buffer left from an earlier run, so old data is not mixed in.
            activity.backupData = response.getResultData();
            // Both counters are reset before the first packet request, which reads them.
            LxiBackupNewActivity.resetSendSequence(activity);
            LxiBackupNewActivity.resetSendRetry(activity);
            activity.sendBackupPacket(activity.sendSequence, activity.sendRetry, activity.deviceModel, activity.deviceVersion);
        } else {
            // No dialog has been shown on this path, so there is nothing to dismiss.
            activity.releaseWakeLock();
            activity.addButton.setEnabled(true);
            // The null check comes first: a transport failure shows the generic error, not the
            // cancel text.
            ToastUtils.showStringResToast(response != null && response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A
                    ? R.string.text_opera_canceled : R.string.soft_backup_err);
        }
    }
}
