/*
 * Interprets the device's reply to a PIN-screen request tagged with an attempt number. When the
 * transport result is 0, the data is parsed by BTComm_getResponse_3040R and its second error code
 * picks the branch. An unfinished code waits and retries with attempt plus one. A PIN error
 * records the remaining tries. Cancel and timeout re-enable the confirm button with a toast.
 * Success resets the try count and sends the secure request.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class PinResponseCallback implements OperationCallback { final LxiInputPinActivity activity; final int attempt;
    PinResponseCallback(LxiInputPinActivity l, int a) { activity = l; attempt = a; }
@Override
public final void onResult(Result r) {
        // A nonzero transport result is dropped with no change to the screen.
        if(r.getResultCode() == 0) {
            JMD_Result jm2a = BTComm.BTComm_getResponse_3040R(r.getData());
            // Waits 10 seconds on the callback's own thread before resending with the next attempt
            // number.
            if(jm2a.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try { Thread.sleep(10000); } catch(final InterruptedException ignore) {}
                activity.sendDeviceRequest(attempt+1);
            } else if((jm2a.getErrorCode2() & 0xff) == AppConstants.CODE_PIN_ERROR) {
                // The PIN-error test looks only at the low byte because the next byte carries the
                // tries left. With that byte at 2, leftTimes becomes 2 and the 3-or-fewer warning
                // toast is shown.
                activity.leftTimes = (jm2a.getErrorCode2()>>8 & 0xff);
                activity.deviceStatus.setLeftTryTimes(activity.leftTimes);
                MyApplication.setStatus(activity.deviceStatus);
                if (activity.leftTimes <= 3) ToastUtils.showToastOnUiThread("剩余"+activity.leftTimes+"次，安锁宝将锁定");
                else ToastUtils.showStringResToast(R.string.lxi_pin_error);
                activity.confirmButton.setEnabled(true);
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue);
            } else if(jm2a.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                activity.confirmButton.setEnabled(true);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else if(jm2a.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                activity.confirmButton.setEnabled(true);
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
            } else if(jm2a.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // On success the stored try count returns to the device info's PWDERR value, then
                // the secure request is sent with the entered PIN.
                activity.deviceStatus.setLeftTryTimes(activity.deviceInfo.getPWDERR());
                MyApplication.setStatus(activity.deviceStatus);
                activity.sendSecureRequest(activity.pinValue);
            } else ToastUtils.showStringResToast(R.string.lxi_pin_error);
        }
    }
}
