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
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // No-op
            }
            LxiFirmwareManagerActivity.handleBackupData(activity, jmdResult.getResultData());
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            // UI
            if (activity.deleteConfirmDialog != null && activity.deleteConfirmDialog.isShowing()) {
                activity.deleteConfirmDialog.dismiss();
            }
            ToastUtils.showToastOnUiThread("您已取消本次操作");
            // Reset data
            LxiFirmwareManagerActivity.resetUpdateState(activity);
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            LxiFirmwareManagerActivity.cancelNetTimeout(activity);
            activity.chunkCursor++;
            if (!activity.busy) {
                activity.busy = true;
                if (activity.deleteConfirmDialog != null && activity.deleteConfirmDialog.isShowing()) {
                    activity.deleteConfirmDialog.dismiss();
                }
                LxiFirmwareManagerActivity.startBackupFlow(activity);
            }

            if (activity.backupData == null) {
                activity.backupData = jmdResult.getResultData();
            } else {
                activity.backupData = StringUtils.concatBytes(activity.backupData, jmdResult.getResultData());
            }
            LxiFirmwareManagerActivity.sendBackupChunk(activity, activity.chunkOffset,
                    activity.chunkCursor,
                    activity.devModel,
                    activity.currentVersion);
        } else {
            activity.dismissBackupProgress();
            ToastUtils.showStringResToast(R.string.soft_backup_err);
        }
    }
}
