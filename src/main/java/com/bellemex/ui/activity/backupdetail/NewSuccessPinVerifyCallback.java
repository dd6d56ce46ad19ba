/*
 * Handles the device's answer to a PIN check after a new book is created. After parsing with
 * BTComm_getResponse_3040R, it polls again through loadStatus while the answer is unfinished. A
 * wrong PIN reroutes to LxiInputPinActivity. On cancel, timeout or success, the next screen
 * depends on the activity's isInputPin flag. The catch-all branch, and success with isInputPin
 * set, leave the activity open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

/**
 * attempt is the poll count passed in; each unfinished answer hands attempt + 1 to loadStatus.
 */
final class NewSuccessPinVerifyCallback implements OperationCallback { NewSuccessPinVerifyCallback(LxiSecurityNewSuccessActivity lxisecuritynewsuccessactivity1, int i) { activity = lxisecuritynewsuccessactivity1;
        attempt = i;
    }

    
    @Override
    public void onResult(Result result)
    {	
    	
        // Non-zero result codes are ignored.
        if(result.getResultCode() == 0)
        {
            JMD_Result jmd_result = BTComm.BTComm_getResponse_3040R(result.getData());
            if(jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try
                {
                    // Waits 200 ms before the next status poll; an interrupt only shortens the
                    // wait.
                    Thread.sleep(200L);
                }
                catch(InterruptedException interruptedexception) { }
                activity.loadStatus(attempt + 1);
            } else
            if((jmd_result.getErrorCode2() & 0xff) == AppConstants.CODE_PIN_ERROR)
            {
                // Bits 8–15 of errorCode2 hold the tries left: 0x03 there gives 3, which is at
                // most 3 and takes the countdown branch; both branches pass the count as the
                // LeftTimes extra.
                int i = jmd_result.getErrorCode2() >> 8 & 0xff;
                if(i <= 3)
                {
                    ToastUtils.showToastOnUiThread((new StringBuilder("剩余")).append(i).append("次，云匣将锁定").toString());
                    Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiInputPinActivity.class);
                    intent.putExtra("LeftTimes", i);
                    ActivityLauncher.launch(intent);
                } else
                {
                    ToastUtils.showStringResToast(R.string.lxi_pin_error);
                    Intent intent1 = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiInputPinActivity.class);
                    intent1.putExtra("LeftTimes", i);
                    ActivityLauncher.launch(intent1);
                }
                // Finishes only after the PIN entry screen has been launched, so that screen takes
                // this one's place.
                activity.finish();
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A)
            {
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
                // Without isInputPin, cancel returns to LxiSecurityBookNewNextActivity carrying
                // the same securityBook; with it, PIN entry opens again.
                if(!activity.isInputPin)
                {
                    Intent intent2 = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewNextActivity.class);
                    intent2.putExtra("securityBook", activity.securityBook);
                    activity.startActivity(intent2);
                    activity.finish();
                } else
                {
                    ActivityLauncher.openInputPin();
                    activity.finish();
                }
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A)
            {
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
                // Timeout takes the same two routes as cancel.
                if(!activity.isInputPin)
                {
                    Intent intent3 = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityBookNewNextActivity.class);
                    intent3.putExtra("securityBook", activity.securityBook);
                    activity.startActivity(intent3);
                    activity.finish();
                } else
                {
                    ActivityLauncher.openInputPin();
                    activity.finish();
                }
            } else
            if(jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS)
            {
                // Success without isInputPin opens the book list and finishes; with isInputPin,
                // the stored pinCode is sent and this activity stays open.
                if(!activity.isInputPin)
                {
                    Intent intent4 = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityBookActivity.class);
                    activity.startActivity(intent4);
                    activity.finish();
                } else
                {
                    LxiSecurityNewSuccessActivity.sendPin(activity, activity.pinCode);
                }
            } else
            {
                ToastUtils.showStringResToast(R.string.lxi_pin_error);
            }
        }
    }

    final LxiSecurityNewSuccessActivity activity;
    final int attempt;
}
