/*
 * Handles each device reply while backup data is read in chunks. The reply is parsed with
 * BTComm_getResponse_3040R, and getErrorCode2 picks the branch. An unfinished code appends the
 * returned data through the activity after a short pause. A success code advances chunkCursor,
 * shows the backup progress dialog the first time, adds the data to backupData and requests the
 * next chunk with backupFirmware. A cancel code closes the dialog and re-enables the backup
 * button; any other code closes progress and shows a backup error. All state lives on the shared
 * LxiFirmwareManagerActivity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class BackupChunkResultCallback implements OperationCallback {
    final LxiFirmwareManagerActivity activity;

    BackupChunkResultCallback(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result event) {
        JMD_Result jmdResult = BTComm.BTComm_getResponse_3040R(event.getData());
        Logger.logErrorMessage("------>getErrorCode2", String.valueOf(jmdResult.getErrorCode2()));

        if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            try {
                // Pauses the calling thread for 200 ms before appending; an interrupt is swallowed
                // and the append still runs.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // No-op
            }
            activity.appendBackupData(jmdResult.getResultData());
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            // UI
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            ToastUtils.showToastOnUiThread("您已取消本次操作");
            // Reset data
            activity.enableBackupButton();
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            activity.chunkCursor++;
            // busy records that the progress dialog is already up, so the dialog is built only on
            // the first success reply; FirmwareBackupResultCallback reads the same flag to choose
            // between replacing and appending backupData.
            if (!activity.busy) {
                activity.busy = true;
                if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                activity.showBackupProgressDialog();
            }

            // The first chunk starts the buffer, and later chunks are joined in arrival order,
            // e.g. 100 bytes then 60 bytes give a 160-byte buffer.
            if (activity.backupData == null) {
                activity.backupData = jmdResult.getResultData();
            } else {
                activity.backupData = StringUtils.concatBytes(activity.backupData, jmdResult.getResultData());
            }
            activity.backupFirmware(activity.chunkOffset,
                    activity.chunkCursor,
                    activity.devModel,
                    activity.currentVersion);
        } else {
            activity.dismissBackupProgress();
            ToastUtils.showStringResToast(R.string.soft_backup_err);
        }
    }
}
