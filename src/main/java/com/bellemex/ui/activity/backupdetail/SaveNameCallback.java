/*
 * Completes a device rename once the key device answers. A resultCode of 0 whose parsed errorCode2
 * is CODE_SUCCESS updates the app-wide equipment info, writes the new name to the local database,
 * closes the screen and shows a toast. Any other errorCode2 shows text_save_err, and a nonzero
 * resultCode does nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.Result;
import com.bellemex.callback.OperationCallback;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ToastUtils;

final class SaveNameCallback implements OperationCallback {

    final LxiModifyDeviceNameActivity activity;

    SaveNameCallback(LxiModifyDeviceNameActivity activity) {
        this.activity = activity;
    }

    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            if (BTComm.BTComm_setDeviceParamater_3040R(result.getData()).getErrorCode2() == AppConstants.CODE_SUCCESS) {
                activity.equipmentInfo = MyApplication.getEquipmentInfo();
                // The new name is read again from nameInput, not from activity.name, and written
                // back through setEquipmentInfo.
                activity.equipmentInfo.setNiceName(activity.nameInput.getText().toString());
                MyApplication.setEquipmentInfo(activity.equipmentInfo);
                DeviceInfo deviceInfo = new DeviceInfo();
                // The DeviceInfo passed to updateDeviceName is a new object that carries only the
                // current account as its address and the new name.
                deviceInfo.setAddress(MyApplication.account);
                deviceInfo.setDeviceName(activity.equipmentInfo.getNiceName());
                activity.userDao.updateDeviceName(deviceInfo);
                activity.finish();
                ToastUtils.showToastOnUiThread("\u4fee\u6539\u6210\u529f");
            } else {
                ToastUtils.showStringResToast(R.string.text_save_err);
            }
        }
    }
}
