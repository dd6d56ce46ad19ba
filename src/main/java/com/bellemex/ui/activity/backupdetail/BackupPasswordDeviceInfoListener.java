/*
 * Acts on the device-information reply requested by LxiBackupPasswordActivity. A reply with code 0
 * is decoded into an EquipmentInfo. When decoding works, the info is stored app-wide and the
 * screen is replaced by LxiUpdateLimitActivity. Otherwise the listener pauses and asks again
 * through retryDeviceInfo, so a reply that cannot be decoded leads to another request. Replies
 * with any other code are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class BackupPasswordDeviceInfoListener implements OperationCallback {
    final LxiBackupPasswordActivity activity;

    BackupPasswordDeviceInfoListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            EquipmentInfo equipmentInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
            if (equipmentInfo != null) {
                MyApplication.setEquipmentInfo(equipmentInfo);
                Intent intent = new Intent(this.activity, LxiUpdateLimitActivity.class);
                this.activity.startActivity(intent);
                // expandDialog must be non-null here. It is dismissed before finish so its window
                // does not outlive the activity.
                this.activity.expandDialog.dismiss();
                this.activity.finish();
                return;
            }
            // Blocks the thread delivering this callback for 500 ms before asking again. An
            // interrupt only prints a trace, and the retry still happens.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LxiBackupPasswordActivity.retryDeviceInfo(this.activity);
        }
    }
}
