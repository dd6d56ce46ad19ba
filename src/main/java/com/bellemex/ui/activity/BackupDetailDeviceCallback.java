/*
 * Handles the device-information reply for the backup detail screen. On a zero result code it
 * parses the data into EquipmentInfo, stores it application-wide and closes the screen. When
 * parsing yields null it waits and asks again through checkDevice. Non-zero result codes are
 * ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class BackupDetailDeviceCallback implements OperationCallback {

    final BackupDetailActivity activity;

    BackupDetailDeviceCallback(BackupDetailActivity backupDetailActivity) {
        activity = backupDetailActivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            EquipmentInfo info = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
            if (info != null) {
                MyApplication.setEquipmentInfo(info);
                activity.finish();
            } else {
                // Each retry pauses 500 ms on the thread that delivers this callback before
                // checkDevice issues the request again.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BackupDetailActivity.checkDevice(activity);
            }
        }
    }
}
