/*
 * Handles each reply to a restore packet sent by LxiBackupPasswordActivity. It keeps the
 * restoreData being sent and the two strings that went with it, and reuses them for the next
 * packet whenever the device reports success with the offset still below the data length. An
 * unfinished code polls through startRestore. The full, main-key, cancel and other codes close the
 * progress dialog and report. A result code other than 0 is reported as a restore error.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.callback.OperationCallback;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 数据恢复结果监听器
 */
final class RestoreDataResultListener implements OperationCallback {
    final LxiBackupPasswordActivity activity;
    final JMD_RestoreData restoreData;
    final String password;
    final String secondPassword;

    RestoreDataResultListener(LxiBackupPasswordActivity activity, JMD_RestoreData restoreData, String password, String secondPassword) {
        this.activity = activity;
        this.restoreData = restoreData;
        this.password = password;
        this.secondPassword = secondPassword;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            BluetoothDeviceClient bluetoothDeviceClient = MyApplication.appController;
            JMD_Result parseResult = BTComm.BTComm_Restore_3040R(result.getData());
            Logger.logInfo("---------->code2", String.valueOf(parseResult.getErrorCode2()));
            if (parseResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // Offset at or past length means all data was sent, for example offset 4096 with
                // length 4096. The flow ends here and returns, so the chain below is skipped.
                if (this.restoreData.getOffset() >= this.restoreData.getDataLength()) {
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    LxiBackupPasswordActivity.clearCachedData();
                    LxiBackupPasswordActivity.returnToPreviousScreen(this.activity);
                    ToastUtils.showStringResToast(R.string.soft_restore_suc);
                    return;
                }
                // With data left, the next packet goes out with the same strings. Control then
                // falls into the chain below, where no branch matches CODE_SUCCESS, so nothing
                // else runs.
                LxiBackupPasswordActivity.sendRestorePacket(this.activity, this.restoreData, this.password, this.secondPassword);
            }
            if (parseResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                LxiBackupPasswordActivity.startRestore(this.activity);
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_BACKUP_SBOOK_FULL) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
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
                LxiBackupPasswordActivity.clearCachedData();
                if (this.activity.driveClient.retryEnabled) {
                    // Same choice as above, but the retry path opens the storage-full dialog.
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
                // finish comes before resetStatus; the activity object stays usable until it is
                // destroyed.
                this.activity.finish();
                this.activity.resetStatus();
            } else if (parseResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (parseResult.getErrorCode2() != AppConstants.CODE_SUCCESS) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                ToastUtils.showStringResToast(R.string.soft_restore_err);
            }
        } else {
            // A non-zero result code skips decoding and ends with the same error toast as an
            // unknown code.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            ToastUtils.showStringResToast(R.string.soft_restore_err);
        }
    }
}
