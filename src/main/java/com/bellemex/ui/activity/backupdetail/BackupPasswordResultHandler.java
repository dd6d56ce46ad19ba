/*
 * Dispatches the device's reply during a restore driven by LxiBackupPasswordActivity, based on the
 * second error code decoded from it. An unfinished code polls again through startRestore. A
 * success code either sends the next packet of restoreData or ends the restore once its offset
 * reaches its length. Each other code closes the progress dialog and ends the flow with a toast, a
 * dialog or by leaving the screen. Replies whose result code is not 0 are ignored entirely, so the
 * progress dialog stays open for them.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 备份密码结果处理回调
 */
final class BackupPasswordResultHandler implements OperationCallback {
    final LxiBackupPasswordActivity activity;

    BackupPasswordResultHandler(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result parseResult = BTComm.BTComm_getResponse_3040R(result.getData());
            Logger.logErrorMessage("---------->code2", String.valueOf(parseResult.getErrorCode2()));
            if (parseResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                }
                // Thread.sleep(0) only yields the thread; the wait before polling again, if any,
                // lies in startRestore.
                LxiBackupPasswordActivity.startRestore(this.activity);
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                // Every terminal branch guards dismiss with a null and isShowing check, since the
                // dialog may never have been created or may already be closed.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.finish();
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_SBOOK_FULL) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // Cached data is cleared in both outcomes. driveClient.retryEnabled only chooses
                // between the expand dialog and a toast followed by leaving the screen.
                LxiBackupPasswordActivity.clearCachedData();
                if (this.activity.driveClient.retryEnabled) {
                    LxiBackupPasswordActivity.showExpandDialog(this.activity);
                } else {
                    ToastUtils.showToastOnUiThread("密码已满");
                    LxiBackupPasswordActivity.returnToPreviousScreen(this.activity);
                }
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_NOTE_FULL) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // Same pattern as the branch above, but the retry path opens the storage-full
                // dialog instead.
                LxiBackupPasswordActivity.clearCachedData();
                if (this.activity.driveClient.retryEnabled) {
                    LxiBackupPasswordActivity.showStorageFullDialog(this.activity);
                } else {
                    ToastUtils.showToastOnUiThread("密条已满");
                    LxiBackupPasswordActivity.returnToPreviousScreen(this.activity);
                }
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_MAINKEY_FULL) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("主密钥已满");
                this.activity.finish();
                // resetStatus runs after finish. finish does not destroy the activity at once, so
                // its state can still be reset here.
                this.activity.resetStatus();
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_KEYTWO || parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_KEYONE) {
                Logger.logErrorMessage("------>", "开始发送backupkeys");
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                ToastUtils.showToastOnUiThread("备份密钥错误");
                this.activity.finish();
                this.activity.resetStatus();
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                Logger.logInfo("--------->", "用户已点确认按键");
                // Offset below length means packets remain. For example, offset 512 with length
                // 2048 sends another packet with deviceModel and deviceVersion, while offset 2048
                // with length 2048 ends the restore.
                if (this.activity.restoreData.getOffset() < this.activity.restoreData.getDataLength()) {
                    LxiBackupPasswordActivity.sendRestorePacket(this.activity, this.activity.restoreData, this.activity.deviceModel, this.activity.deviceVersion);
                    // The dialog stays open while packets continue, and only its message text is
                    // replaced.
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        ((TextView) this.activity.progressDialog.getWindow().findViewById(R.id.tv_message)).setText("数据恢复中...");
                    }
                } else {
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    ToastUtils.showStringResToast(R.string.soft_restore_suc);
                    LxiBackupPasswordActivity.clearCachedData();
                    LxiBackupPasswordActivity.returnToPreviousScreen(this.activity);
                }
            } else {
                // Any code not matched above counts as a restore error and closes the screen.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.soft_restore_err);
                this.activity.finish();
            }
        }
    }
}
