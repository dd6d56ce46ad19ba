/*
 * Handles the device's reply during a restore on the backup detail screen. It parses the reply
 * with BTComm_getResponse_3040R and branches on its second error code. On success it either sends
 * the next restore chunk through restoreBackup while restoreData's offset is below its length, or
 * ends the restore and starts restartDeviceCheck. An unfinished reply retries through retryCheck.
 * Every other code closes the progress dialog and leads to key input, a capacity dialog, a toast
 * or finishing the activity. restoreData, progressDialog and the wake lock belong to the activity
 * and are shared with it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class BackupResultCallback implements OperationCallback {
    BackupResultCallback(LxiBackupDetailActivity activitya) {
        super();
        this.activity = activitya;
    }

    final LxiBackupDetailActivity activity;

    @Override
    public final void onResult(Result resultInfo) {
        // A nonzero result code is ignored here: no branch runs, so the progress dialog and wake
        // lock stay as they are.
        if (resultInfo.getResultCode() == 0) {
            JMD_Result jmdResult = BTComm.BTComm_getResponse_3040R(resultInfo.getData());
            Logger.logErrorMessage("------>error2", String.valueOf(jmdResult.getErrorCode2()));
            if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                Logger.logInfo("--------->", "用户已点确认按键");
                // Success with the offset below the length means chunks remain, so the next one is
                // sent and the dialog text switches to the restore message.
                if (activity.restoreData.getOffset() < activity.restoreData.getDataLength()) {
                    LxiBackupDetailActivity.restoreBackup(activity, activity.restoreData, activity.deviceModel, activity.deviceVersion);
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        TextView messageView = activity.progressDialog.getWindow().findViewById(R.id.tv_message);
                        messageView.setText("数据恢复中...");
                    }
                } else {
                    // An offset at or past the length means all data was sent: the wake lock is
                    // released, the dialog closed and restartDeviceCheck started.
                    activity.releaseWakeLock();
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    ToastUtils.showStringResToast(R.string.soft_restore_suc);
                    LxiBackupDetailActivity.restartDeviceCheck(activity);
                }
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    // A zero-millisecond sleep adds no delay, so retryCheck follows at once.
                    Thread.sleep(0L);
                } catch (InterruptedException e) {
                    // 休眠中断，忽略异常
                }
                LxiBackupDetailActivity.retryCheck(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_BACKUP_KEYONE || jmdResult.getErrorCode2() == AppConstants.CODE_BACKUP_KEYTWO) {
                Logger.logErrorMessage("------>", "开始发送backupkeys");
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                LxiBackupDetailActivity.requestShowInput(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                activity.releaseWakeLock();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_BACKUP_SBOOK_FULL) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                LxiBackupDetailActivity.showExpandDialog(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_BACKUP_NOTE_FULL) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                LxiBackupDetailActivity.showFullDialog(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_BACKUP_MAINKEY_FULL) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("主密钥已满");
                activity.finish();
                activity.resetStatus();
            } else {
                // Any other code closes the dialog, shows the soft_backup_err toast and finishes
                // the activity.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.soft_backup_err);
                activity.finish();
            }
        }
    }
}
