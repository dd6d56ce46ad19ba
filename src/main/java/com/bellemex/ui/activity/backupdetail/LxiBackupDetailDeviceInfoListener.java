/*
 * Handles the device-information reply on the backup detail screen. A successful reply that parses
 * into equipment info is stored app-wide and closes the screen. One that parses to null waits and
 * then asks the activity to start the device check again.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

/**
 * 处理设备信息回调（备份详情）
 */
final class LxiBackupDetailDeviceInfoListener implements OperationCallback {

    final LxiBackupDetailActivity activity;

    LxiBackupDetailDeviceInfoListener(LxiBackupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            EquipmentInfo equipmentInfo = ResultParser.parseEquipmentInfo(
                    BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
            if (equipmentInfo != null) {
                MyApplication.setEquipmentInfo(equipmentInfo);
                activity.finish();
            } else {
                // The 500 ms pause blocks whichever thread delivered this callback; an interrupt
                // is only printed and the restart still runs.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LxiBackupDetailActivity.restartDeviceCheck(activity);
            }
        }
    }
}
