/*
 * Handles the device's reply to a PIN verification. An unfinished code repeats verifyPin with the
 * same PIN. A PIN error reads the remaining tries from the second byte of the error code and calls
 * onDeviceLocked once they reach 0.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;

final class PinVerifyCallback implements OperationCallback { final LxiInputPinActivity activity; final String pin;
    PinVerifyCallback(LxiInputPinActivity l, String p) { activity = l; pin = p; }
@Override
public final void onResult(final Result result) {
        JMD_Result retJM2A=BTComm.BTComm_getResponse_3040R(result.getData());
        if(retJM2A.getErrorCode2() == AppConstants.CODE_UNFINISH){
            // The retry is immediate, with no wait, unlike the 10-second pause in
            // PinResponseCallback.
            activity.verifyPin(pin);
        }else if((retJM2A.getErrorCode2() & 0xFF) == AppConstants.CODE_PIN_ERROR) { //验证用户PIN码失败：
            activity.leftTimes=(retJM2A.getErrorCode2()>>8)&0xFF;//判断剩余次数
            Logger.logErrorMessage("----->剩余次数", String.valueOf(activity.leftTimes));
            // Any other error code, including success, is ignored here.
            if(activity.leftTimes <= 0) {//用户PIN码锁定：
                activity.onDeviceLocked();
            }
        }
    }
}
