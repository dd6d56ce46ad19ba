/*
 * Handles the device's first reply to a backup request, and ignores replies with a non-zero result
 * code. CODE_NO_LOGIN shows the power-on hint and starts listening for device status.
 * CODE_UNFINISH shows the saving dialog, keeps the returned bytes as the start of backupData and
 * resets the send index and packet count. It then requests the next chunk with devModel and
 * devVersion. Other codes are not handled.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;

final class BackupNewResultCallback implements OperationCallback {

    final BackupNewActivity activity;

    BackupNewResultCallback(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_Backup_3040R(result.getData());
            Logger.logErrorMessage("------>getResError2", StringUtils.formatHexByte(response.getErrorCode2()));
            byte[] resultData = response.getResultData();
            if (response.getErrorCode2() == AppConstants.CODE_NO_LOGIN) {
                BackupNewActivity.showPowerOnHintDialog(activity);
                BackupNewActivity.listenDeviceStatus(activity);
            } else if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                BackupNewActivity.showSavingDialog(activity);
                // Replaces any earlier backupData, so each backup starts from this first reply's
                // bytes rather than appending to a previous run.
                activity.backupData = resultData;
                BackupNewActivity.resetSendIndex(activity);
                BackupNewActivity.resetPacketCount(activity);
                // Both counters are reset before sendBackupChunk reads them.
                activity.sendBackupChunk(activity.sendIndex, activity.packetCount, activity.devModel, activity.devVersion);
            }
        }
    }
}
