/*
 * Drives the chunked backup after BackupStartCallback's first packet, using state it keeps on the
 * activity. An unfinished reply adds its data to the current record; a success closes the record,
 * restarts the sequence, moves the second counter on and requests the next packet; anything else
 * ends the transfer and restores the screen.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * Collects backup chunks: each reply appends its data and asks for the next packet.
 */
final class BackupProcessCallback implements OperationCallback {
    final LxiBackupNewActivity activity;
    final String keyOne;
    final String keyTwo;

    BackupProcessCallback(LxiBackupNewActivity activity, String keyOne, String keyTwo) {
        this.activity = activity;
        this.keyOne = keyOne;
        this.keyTwo = keyTwo;
    }

    @Override
    public final void onResult(Result result) {
        // Each reply is parsed with the same parser as the first reply.
        JMD_Result response = BTComm.BTComm_Backup_3040R(result.getData());
        if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            // The record is still coming, so its data goes through the activity's helper instead
            // of the concatenation below.
            LxiBackupNewActivity.appendBackupData(activity, response.getResultData());
        } else if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            // The next record starts at packet 0.
            LxiBackupNewActivity.resetSendSequence(activity);
            // Grows by one per completed record and is passed as the second argument of the next
            // request.
            activity.sendRetry = activity.sendRetry + 1;
            // The first data starts the buffer directly, and later data is appended; the null
            // check keeps concatBytes from getting a null first array.
            if (activity.backupData == null) {
                activity.backupData = response.getResultData();
            } else {
                activity.backupData = StringUtils.concatBytes(activity.backupData, response.getResultData());
            }
            // The keys given to this callback are sent here, whereas the first request sent the
            // device model and version.
            activity.sendBackupPacket(activity.sendSequence, activity.sendRetry, keyOne, keyTwo);
        } else {
            // Tear-down on error: the wake lock, the progress dialog and the disabled button all
            // return to their idle state.
            activity.releaseWakeLock();
            activity.dismissDialog();
            activity.addButton.setEnabled(true);
            // A user cancel gets its own message; every other code shows the generic backup error.
            ToastUtils.showStringResToast(response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A
                    ? R.string.text_opera_canceled : R.string.soft_backup_err);
        }
    }
}
