/*
 * Handles the reply to one firmware upgrade request, identified by index. A failed transport or a
 * cancel code closes the dialog, clears busy and re-enables the backup button. Unfinished waits
 * and requests again with index + 1. Success closes the dialog, shows the update progress dialog
 * and sends the chunk at the static chunkIndex.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class FirmwareWriteResultCallback implements OperationCallback {
    final LxiFirmwareManagerActivity activity;
    final int index;

    FirmwareWriteResultCallback(LxiFirmwareManagerActivity activity, int number) {
        this.activity = activity;
        index = number;
    }

    @Override
    public final void onResult(Result event) {
        if (event.getResultCode() != 0) {
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            activity.busy = false;
            activity.enableBackupButton();
            return;
        }
        // Parsing happens only after result code 0, so failed transports never reach
        // BTComm_getResponse_3040R.
        JMD_Result jmdResult = BTComm.BTComm_getResponse_3040R(event.getData());
        if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            try {
                // Waits 200 ms before the next request; an interrupt is ignored and the request
                // still goes out.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // no-op
            }
            // Each unfinished reply moves one step on, e.g. a callback built with index 2 requests
            // 3.
            activity.requestFirmwareUpgrade(index + 1);
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            // Set UI
            ToastUtils.showStringResToast(R.string.text_opera_canceled);
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            // Reset data
            activity.busy = false;
            activity.enableBackupButton();
            // Unlike the transport error branch, a cancel also releases the wake lock.
            activity.releaseWakeLock();
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            // Dismiss dialog if showing
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            // Begin sending the firmware chunks
            activity.showUpdateProgressDialog();
            activity.sendFirmwareChunk(LxiFirmwareManagerActivity.sentOffset,
                    (byte[]) LxiFirmwareManagerActivity.frameChunks.get(LxiFirmwareManagerActivity.chunkIndex),
                    LxiFirmwareManagerActivity.fileSize,
                    LxiFirmwareManagerActivity.chunkIndex);
        }
    }
}
