/*
 * Drives the chunked firmware upload: each device reply is parsed by the activity's driver, and
 * its code decides the next step. Unfinished requests the upgrade again at chunkOffset. Success
 * either finishes after the last chunk or sends the next one from the static frameChunks list. Any
 * other code closes the dialog, shows an error, re-enables the button and releases the wake lock.
 * Progress lives in static fields of LxiFirmwareManagerActivity that FirmwareWriteResultCallback
 * also reads.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class FirmwareUpgradeResultCallback implements OperationCallback {
    final LxiFirmwareManagerActivity activity;

    FirmwareUpgradeResultCallback(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result event) {
        JMD_Result jmdResult = activity.driver.parseFirmwareUpgrade(event.getData());

        if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            activity.requestFirmwareUpgrade(activity.chunkOffset);
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            // chunkIndex equal to size - 1 means the reply was for the final chunk; the success
            // dialog, record update, version reset and wake-lock release run only if the progress
            // dialog is still showing.
            if (LxiFirmwareManagerActivity.chunkIndex == LxiFirmwareManagerActivity.frameChunks.size() - 1) {
                if (activity.updateProgressDialog != null
                        && activity.updateProgressDialog.isShowing()) {
                    activity.updateProgressDialog.dismiss();
                    activity.showFirmwareSuccessDialog(); activity.updateDeviceRecord();
                    ConfigStore.putConfig("fwVersion", "");
                    activity.fwVersion = "";
                    activity.releaseWakeLock();
                }
            } else {
                LxiFirmwareManagerActivity.chunkIndex++;
                // Progress uses the new index, e.g. index 3 of 10 chunks gives 3 / 10 * 100 = 30,
                // so with 10 chunks the bar peaks at 90 before the final reply.
                int progress = (int) (LxiFirmwareManagerActivity.chunkIndex
                        / (float) LxiFirmwareManagerActivity.frameChunks.size() * 100.0f);
                activity.uploadProgressBar.setProgress(progress);
                // sentOffset is 1 for the final chunk and 0 for all others, and is passed as the
                // first argument to sendFirmwareChunk.
                if (LxiFirmwareManagerActivity.chunkIndex == LxiFirmwareManagerActivity.frameChunks.size() - 1) {
                    LxiFirmwareManagerActivity.sentOffset = 1;
                } else {
                    LxiFirmwareManagerActivity.sentOffset = 0;
                }
                activity.sendFirmwareChunk(LxiFirmwareManagerActivity.sentOffset,
                        (byte[]) LxiFirmwareManagerActivity.frameChunks.get(LxiFirmwareManagerActivity.chunkIndex),
                        LxiFirmwareManagerActivity.fileSize,
                        LxiFirmwareManagerActivity.chunkIndex);
            }
        } else {
            if (activity.updateProgressDialog != null && activity.updateProgressDialog.isShowing()) {
                activity.updateProgressDialog.dismiss();
            }
            ToastUtils.showStringResToast(R.string.soft_efirmman_uperr);
            activity.enableBackupButton();
            activity.releaseWakeLock();
        }
    }
}
