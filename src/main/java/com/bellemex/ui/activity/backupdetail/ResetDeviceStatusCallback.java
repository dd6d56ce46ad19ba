/*
 * Handles the device-status reply on the reset screen. For a zero result code, the decoded status
 * is stored on the activity; only if ResultParser accepts it is it published to MyApplication and
 * the reset-success dialog shown. For any other code, the device connection is closed and a toast
 * is posted on the UI thread.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.callback.OperationCallback;
import com.bellemex.util.ToastUtils;

final class ResetDeviceStatusCallback implements OperationCallback {
    final LxiResetDeviceActivity activity;

    ResetDeviceStatusCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            activity.status = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
            if (ResultParser.isStatusSuccess(activity.status)) {
                MyApplication.setStatus(activity.status);

                LxiResetDeviceActivity.showResetSuccessDialog(activity);
            }
        } else {
            activity.deviceApi.disconnect();
            ToastUtils.showToastOnUiThread("重置成功，即将断开连接");
        }
    }
}
