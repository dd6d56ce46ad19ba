/*
 * Handles each reply to a restore chunk sent by LxiBackupDetailActivity.restoreBackup. For a zero
 * result code, the reply is parsed with BTComm_Restore_3040R and its second error code is matched
 * against success, unfinished, cancelled and three capacity cases. On success it calls
 * restoreBackup again with the same restoreData, model and version until the offset reaches the
 * data length. It then releases the wake lock, closes the progress dialog and runs
 * restartDeviceCheck. The offset is not changed here, so this send-reply loop ends only once other
 * code moves it to the length.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class RestoreResultCallback implements OperationCallback {
    /**
     * Keeps the chunk state plus model and version, so each success can send the next chunk with
     * the same arguments.
     */
    RestoreResultCallback(LxiBackupDetailActivity activitya, JMD_RestoreData name, String s, String str) {
        super();
        this.activity = activitya;
        this.restoreData = name;
        this.deviceModel = s;
        this.deviceVersion = str;
    }

    final LxiBackupDetailActivity activity;
    final JMD_RestoreData restoreData;
    final String deviceModel;
    final String deviceVersion;

    @Override
    public final void onResult(Result resultInfo) {
        if (resultInfo.getResultCode() == 0) {
            BluetoothDeviceClient driveManager = MyApplication.appController;
            // Error code 2 of the parsed reply decides the branch; a code not listed here ends
            // the restore with an error, as a transport failure does.
            JMD_Result backupResult = BTComm.BTComm_Restore_3040R(resultInfo.getData());
            // Logs the second error code as hex text before branching on it.
            Logger.logInfo("---------->", StringUtils.formatHexByte(backupResult.getErrorCode2()));
            switch (backupResult.getErrorCode2()) {
                case AppConstants.CODE_SUCCESS:
                    // Example: offset 4096 with length 8192 sends another chunk, while offset 8192
                    // ends the restore.
                    if (this.restoreData.getOffset() < this.restoreData.getDataLength()) {
                        LxiBackupDetailActivity.restoreBackup(activity, this.restoreData, this.deviceModel, this.deviceVersion);
                    } else {
                        activity.releaseWakeLock();
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                            // restartDeviceCheck is started before the success toast appears.
                            LxiBackupDetailActivity.restartDeviceCheck(activity);
                        ToastUtils.showStringResToast(R.string.soft_restore_suc);
                    }
                    break;
                // An unfinished reply asks again at once through retryCheck, keeping the dialog
                // and wake lock.
                case AppConstants.CODE_UNFINISH:
                    LxiBackupDetailActivity.retryCheck(activity);
                    break;
                // A cancel on the device releases the wake lock, closes the dialog and shows the
                // canceled toast.
                case AppConstants.CODE_CANCEL_JM2A:
                    activity.releaseWakeLock();
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    ToastUtils.showStringResToast(R.string.text_opera_canceled);
                    break;
                // A full main-key store closes the dialog, shows a toast that can be posted from
                // any thread, and finishes before resetting status.
                case AppConstants.CODE_BACKUP_MAINKEY_FULL:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    ToastUtils.showToastOnUiThread("主密钥已满");
                    activity.finish();
                    activity.resetStatus();
                    break;
                // A full note store and a full security book each close the progress dialog before
                // their own dialog opens.
                case AppConstants.CODE_BACKUP_NOTE_FULL:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    LxiBackupDetailActivity.showFullDialog(activity);
                    break;
                case AppConstants.CODE_BACKUP_SBOOK_FULL:
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    LxiBackupDetailActivity.showExpandDialog(activity);
                    break;
                default:
                    activity.releaseWakeLock();
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    ToastUtils.showStringResToast(R.string.soft_restore_err);
                    break;
            }
        } else {
            // A transport failure, meaning a nonzero result code, also releases the wake lock.
            activity.releaseWakeLock();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            ToastUtils.showStringResToast(R.string.soft_restore_err);
        }
    }
}
