/*
 * Handles the reply to a device-information request. On result code 0 it parses the data into
 * EquipmentInfo, stores it app-wide, opens the update-limit screen and closes the backup detail
 * activity; if parsing gives null it waits and asks again.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.callback.OperationCallback;
import com.bellemex.util.ResultParser;

final class DeviceInfoCallback implements OperationCallback {
    final LxiBackupDetailActivity activity;

    DeviceInfoCallback(LxiBackupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // A nonzero result code ends here with no retry and no message.
        if (result.getResultCode() == 0) {
            EquipmentInfo mVersion = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
            if (mVersion != null) {
                MyApplication.setEquipmentInfo(mVersion);
                Intent it = new Intent(activity, LxiUpdateLimitActivity.class);
                activity.startActivity(it);
                activity.volumeDialog.dismiss();
                activity.finish();
                // finish only schedules the activity's destruction, so resetStatus can still run
                // on it afterwards.
                activity.resetStatus();
            } else {
                // Waits 500 ms on the calling thread before asking again, so while the code stays
                // 0 and parsing keeps returning null, requests repeat half a second apart.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                LxiBackupDetailActivity.startDeviceCheck(activity);
            }

        }
    }
}
