/*
 * Validates the new device name before saving. A name containing a space, or one whose nameLength
 * (kept current by NameInputWatcher) is under 4, gets a toast; otherwise saveDeviceName runs.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.util.ToastUtils;

final class ModifyNameClickListener implements View.OnClickListener {

    final LxiModifyDeviceNameActivity activity;

    ModifyNameClickListener(LxiModifyDeviceNameActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        if (activity.nameInput.getText().toString().contains(" ")) {
            ToastUtils.showToastOnUiThread("\u540d\u79f0\u4e0d\u80fd\u5305\u542b\u7a7a\u683c");
        } else if (activity.nameLength < 4) {
            ToastUtils.showToastOnUiThread("\u8bf7\u8f93\u5165\u5927\u4e8e4\u4e2a\u5b57\u7b26");
        } else {
            LxiModifyDeviceNameActivity.saveDeviceName(activity);
        }
    }
}
