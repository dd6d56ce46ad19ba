/*
 * Handles the device's answer after the PIN was sent. If BTComm_sendInput_3040R parses the data as
 * a success, the last two characters of the firmware version are read as a number. Below 9, the
 * success screen opens with the PIN. At 9 or above, it opens only when leftTimes differs from the
 * device's PWDERR value; otherwise a device request is sent, starting at attempt 0.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class PinSendCallback implements OperationCallback { final LxiInputPinActivity activity; final String pin;
    PinSendCallback(LxiInputPinActivity l, String p) { activity = l; pin = p; }
@Override
public final void onResult(Result result) {
        // An unsuccessful parse leaves the screen unchanged.
        if(ResultParser.isResultSuccess(BTComm.BTComm_sendInput_3040R(result.getData()))){// 成功
            String devVersion=activity.deviceInfo.getDevVer();
            Logger.logErrorMessage("------》固件版本", devVersion);
            // A version ending in "10" gives 10 and takes the 9-and-above path, while "08" gives
            // 8. The last two characters must parse as an integer.
            String small=devVersion.substring(devVersion.length()-2,devVersion.length());
            if(small!=null){
                String last=devVersion.substring(devVersion.length()-1,devVersion.length());
                Logger.logErrorMessage("------》固件版本", last);
                int sm=Integer.parseInt(small);
                if(sm>=9){//---9及以上版本
                    if(activity.leftTimes != activity.deviceInfo.getPWDERR()) {
                        Intent intent = new Intent(activity, LxiSecurityNewSuccessActivity.class);
                        // The success screen gets isInputPin true and the PIN, and this activity
                        // finishes so back does not return to PIN entry.
                        intent.putExtra("isInputPin",true);
                        intent.putExtra("pin",pin);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                    	activity.sendDeviceRequest(0);
                    }
                }else{//---9以下版本
                    Intent intent = new Intent(activity, LxiSecurityNewSuccessActivity.class);
                    intent.putExtra("isInputPin",true);
                    intent.putExtra("pin",pin);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }
}
