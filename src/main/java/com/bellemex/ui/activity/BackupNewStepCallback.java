/*
 * Handles each reply while backup data is read from the device in packets. CODE_UNFINISH waits 200
 * ms and appends the reply's data through appendBackupChunk. CODE_CANCEL_JM2A closes the progress
 * dialog and shows a cancel toast. CODE_SUCCESS resets sendIndex, counts one more packet, appends
 * the reply data to backupData and asks for the next chunk with the two keys it was built with.
 * Other codes are ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class BackupNewStepCallback implements OperationCallback {

    final BackupNewActivity activity;
    /**
     * keyOne and keyTwo are forwarded unchanged to sendBackupChunk for every following packet.
     */
    final String keyOne;
    final String keyTwo;

    BackupNewStepCallback(BackupNewActivity backupNewActivity, String str, String str2) {
        activity = backupNewActivity;
        keyOne = str;
        keyTwo = str2;
    }

    @Override
    public void onResult(Result result) {
        // A failed exchange carries no reply to parse and is ignored, as in BackupNewResultCallback.
        if (result.getResultCode() != 0) {
            return;
        }
        JMD_Result response = BTComm.BTComm_Backup_3040R(result.getData());
        Logger.logErrorMessage("------>getResError2", StringUtils.formatHexByte(response.getErrorCode2()));
        if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            BackupNewActivity.appendBackupChunk(activity, response.getResultData());
        } else if (response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            ToastUtils.showToastOnUiThread("您已取消本次操作");
        } else if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            // sendIndex is reset and packetCount incremented before sendBackupChunk reads both.
            // For example, after the reply for packet 2, the next request goes out with
            // packetCount 3.
            BackupNewActivity.resetSendIndex(activity);
            activity.packetCount = activity.packetCount + 1;
            // The null branch covers a reply that arrives before backupData was set; otherwise
            // concatBytes appends this reply after the bytes gathered so far.
            if (activity.backupData == null) {
                activity.backupData = response.getResultData();
            } else {
                activity.backupData = StringUtils.concatBytes(activity.backupData, response.getResultData());
            }
            activity.sendBackupChunk(activity.sendIndex, activity.packetCount, keyOne, keyTwo);
        }
    }
}
