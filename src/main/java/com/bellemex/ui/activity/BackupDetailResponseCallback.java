/*
 * Drives the restore handshake on the backup detail screen from each getResponse reply. Replies
 * with a non-zero result code are ignored; otherwise the reply's errorCode2 picks the step.
 * CODE_UNFINISH polls again, and the two key codes send the backup keys through sendCommand.
 * CODE_SUCCESS sends the next restore chunk or, once every byte is sent, reports success and
 * rechecks the device. Cancel, full-storage and any other code close the confirm dialog and
 * report. Each branch closes confirmDialog only if it is still showing.
 */
package com.bellemex.ui.activity;

import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class BackupDetailResponseCallback implements OperationCallback {

    final BackupDetailActivity activity;

    BackupDetailResponseCallback(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_getResponse_3040R(result.getData());
            Logger.logErrorMessage("------>getResponse", String.valueOf(response.getErrorCode2()));

            // While the device reports the step unfinished, the 200 ms pause spaces out repeated
            // sendRequest calls.
            if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                BackupDetailActivity.sendRequest(activity);
            } else if (response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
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
            } else if (response.getErrorCode2() == AppConstants.CODE_BACKUP_KEYTWO || response.getErrorCode2() == AppConstants.CODE_BACKUP_KEYONE) {
                Logger.logErrorMessage("------>", "开始发送backupkeys");
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                BackupDetailActivity.sendCommand(activity);
            } else if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                Logger.logInfo("--------->", "用户已点确认按键");
                // An offset below dataLength means bytes remain, e.g. offset 0 of 4096, so the
                // next chunk goes out and the dialog text changes to a progress message. Once the
                // offset equals dataLength, the restore is complete.
                if (activity.restoreData.getOffset() < activity.restoreData.getDataLength()) {
                    BackupDetailActivity.restoreToDevice(activity, activity.restoreData, activity.devModel, activity.devVersion);
                    if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                        TextView messageView = (TextView) activity.confirmDialog.getWindow().findViewById(R.id.tv_message);
                        messageView.setText("数据恢复中...");
                    }
                } else {
                    if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                        activity.confirmDialog.dismiss();
                    }
                    ToastUtils.showStringResToast(R.string.soft_restore_suc);
                    // The restore state is cleared before checkDevice queries the device again.
                    BackupDetailActivity.resetRestoreState(activity);
                    BackupDetailActivity.checkDevice(activity);
                }
            } else {
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                // Any unlisted code also finishes the screen, unlike the cancel and full-storage
                // branches, which leave it open.
                ToastUtils.showStringResToast(R.string.soft_backup_err);
                activity.finish();
            }
        }
    }
}
