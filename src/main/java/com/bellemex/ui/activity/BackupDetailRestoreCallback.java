/*
 * Handles the reply to each restore chunk sent by restoreToDevice and decides whether to send
 * another. On a zero result code, CODE_SUCCESS sends the next chunk while offset is below
 * dataLength. Otherwise it finishes by clearing restore state, rechecking the device and showing
 * success. CODE_UNFINISH switches to polling through sendRequest, and cancel, full-storage and
 * other codes close the confirm dialog and show a toast. A non-zero result code is reported as a
 * restore error.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class BackupDetailRestoreCallback implements OperationCallback {

    final BackupDetailActivity activity;
    /**
     * Shared with the activity; its offset is the progress marker compared with dataLength to
     * decide whether more chunks remain.
     */
    final JMD_RestoreData data;
    /**
     * Passed back into restoreToDevice unchanged for every following chunk.
     */
    final String primaryKey;
    final String secondaryKey;

    BackupDetailRestoreCallback(BackupDetailActivity backupDetailActivity, JMD_RestoreData restoreData, String str, String str2) {
        activity = backupDetailActivity;
        data = restoreData;
        primaryKey = str;
        secondaryKey = str2;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_Restore_3040R(result.getData());
            Logger.logErrorMessage("------>restore", String.valueOf(response.getErrorCode2()));
            if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // The offset must move forward in restoreToDevice; otherwise this loop never
                // ends.
                if (data.getOffset() < data.getDataLength()) {
                    BackupDetailActivity.restoreToDevice(activity, data, primaryKey, secondaryKey);
                } else {
                    if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                        activity.confirmDialog.dismiss();
                    }
                    // Here the success toast follows checkDevice, the reverse of the order in
                    // BackupDetailResponseCallback.
                    BackupDetailActivity.resetRestoreState(activity);
                    BackupDetailActivity.checkDevice(activity);
                    ToastUtils.showStringResToast(R.string.soft_restore_suc);
                }
            } else if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                // Switches from sending chunks to polling with sendRequest, and takes no pause
                // first, unlike the 200 ms wait in BackupDetailResponseCallback.
                BackupDetailActivity.sendRequest(activity);
            } else if (response.getErrorCode2() == AppConstants.CODE_BACKUP_SBOOK_FULL) {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("密码已满");
            } else if (response.getErrorCode2() == AppConstants.CODE_BACKUP_NOTE_FULL) {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("密条已满");
            } else if (response.getErrorCode2() == AppConstants.CODE_BACKUP_MAINKEY_FULL) {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("主密钥已满");
            } else if (response.getErrorCode2() == AppConstants.CODE_CANCEL) {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.soft_restore_err);
            }
        } else {
            if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                activity.confirmDialog.dismiss();
            }
            ToastUtils.showStringResToast(R.string.soft_restore_err);
        }
    }
}
