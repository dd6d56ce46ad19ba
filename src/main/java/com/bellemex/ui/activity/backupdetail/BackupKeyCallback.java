/*
 * Parses the device's reply to a backup-key command with BTComm and shows a failure toast when
 * ResultParser does not report success. A successful reply shows nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

/**
 * 备份密钥回调
 */
final class BackupKeyCallback implements OperationCallback {
    BackupKeyCallback(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public void onResult(Result result) {
        byte[] data = result.getData();
        // The result code is not checked before this point, so the raw data is parsed for every
        // reply.
        JMD_Result jmdResult = BTComm.BTComm_backupKey_3040R(data);
        if (!ResultParser.isResultSuccess(jmdResult)) {
            ToastUtils.showStringResToast(R.string.lxi_firmware_info_watch_failed);
        }
    }
}
