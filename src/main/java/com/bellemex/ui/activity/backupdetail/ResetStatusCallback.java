/*
 * Polls the device for the outcome of a factory reset. For a zero result code, the reply is
 * decoded by BTComm_getResponse_3040R and handled according to its second error code.
 * CODE_UNFINISH waits and sends the next request, CODE_SUCCESS clears the secure-channel state and
 * shows the reset-success dialog, and cancel, timeout or any other code restores the confirm
 * button.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class ResetStatusCallback implements OperationCallback {
    final LxiResetDeviceActivity activity;
    /**
     * Counts the unfinished replies already seen in this reset. ResetFactoryCallback starts the
     * chain at 0, and each poll passes the count on one higher.
     */
    final int retryCount;

    ResetStatusCallback(LxiResetDeviceActivity activity, int retryCount) {
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = BTComm.BTComm_getResponse_3040R(result.getData());
            if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    // The 200 ms pause runs on the thread that delivers the callback and spaces
                    // the polls apart. An interrupt only ends the wait early, and polling still
                    // continues.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                LxiResetDeviceActivity.sendResetRequest(activity, retryCount + 1);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                if (activity.successDialog != null && activity.successDialog.isShowing()) {
                    activity.successDialog.dismiss();
                }
                activity.confirmButton.setEnabled(true);
                activity.confirmButton.setText("确定");
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);

                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                if (activity.successDialog != null && activity.successDialog.isShowing()) {
                    activity.successDialog.dismiss();
                }

                BluetoothDeviceClient appController = MyApplication.appController;
                // After success, the channel is reinitialized, the stored mapped token is set to
                // null and SecureChannel listeners are dropped. Only then is the equipment flag
                // cleared and the success dialog shown.
                BTComm.BTComm_InitSecurityChannel_3040(1);

                MyApplication.storeMappedToken((byte[]) null);

                SecureChannel.getInstance().clearListeners();
                LxiResetDeviceActivity.clearEquipmentFlag(activity);
                LxiResetDeviceActivity.showResetSuccessDialog(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                if (activity.successDialog != null && activity.successDialog.isShowing()) {
                    activity.successDialog.dismiss();
                }
                LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, true);
                activity.confirmButton.setText("确定");
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                if (activity.successDialog != null && activity.successDialog.isShowing()) {
                    activity.successDialog.dismiss();
                }
                LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, true);
                activity.confirmButton.setText("确定");
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
            } else {
                LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, true);
                activity.confirmButton.setText("确定");
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
                ToastUtils.showToastOnUiThread("重置失败");
            }
        } else {
            // A failed exchange, meaning a non-zero result code, ends polling the same way.
            LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, true);
            activity.confirmButton.setText("确定");
            activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
            ToastUtils.showToastOnUiThread("重置失败");
        }
    }
}
