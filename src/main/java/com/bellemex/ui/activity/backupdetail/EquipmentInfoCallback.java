/*
 * Turns a device-information reply into the equipment screen's equipmentInfo. On result code 0 the
 * raw bytes go through BTComm and then ResultParser, and the parsed object is stored on the
 * activity and shown. When parsing gives null, a load-error toast is shown instead. Other result
 * codes are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class EquipmentInfoCallback implements OperationCallback {
    EquipmentInfoCallback(LxiEquipmentInfoActivity equipmentInfoActivity) {
        this.equipmentActivity = equipmentInfoActivity;
    }

    final LxiEquipmentInfoActivity equipmentActivity;

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            byte[] data = result.getData();
            JMD_Result jmdResult = BTComm.BTComm_getDeviceInformation_3040D(data);

            // equipmentInfo is overwritten before the null check, so a failed parse also clears
            // any value stored earlier.
            equipmentActivity.equipmentInfo = ResultParser.parseEquipmentInfo(jmdResult);
            // A null parse result means the data could not be read, so nothing is shown.
            if (equipmentActivity.equipmentInfo != null) {
                equipmentActivity.showEquipmentInfo();
            } else {
                ToastUtils.showStringResToast(R.string.data_load_error);
            }
        }
    }
}
