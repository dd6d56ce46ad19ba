/*
 * Handles the device's answer to a PIN or security book change and decides where the user goes
 * next. Only result code 0 is processed, and errorCode2 then selects a branch. An unfinished reply
 * waits and polls again with a higher retry count. A PIN error, cancel or timeout returns to the
 * screen named by modifyFrom. Success shows a message and moves on. Any other code reports
 * failure. Every branch except polling finishes this activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.util.ToastUtils;

final class ModifySuccessResponseCallback implements OperationCallback {
    final ModifySuccessActivity activity;
    /**
     * This is the number of polls already made; each unfinished reply passes retryCount + 1 to the
     * next poll.
     */
    final int retryCount;

    ModifySuccessResponseCallback(ModifySuccessActivity activity, int retryCount) {
        this.activity = activity;
        this.retryCount = retryCount;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = BTComm.BTComm_getResponse_3040R(result.getData());
            if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                try {
                    // The callback sleeps 200 ms on the thread delivering it before polling again.
                    // If interrupted, it prints the stack trace and makes no further poll.
                    Thread.sleep(200);
                    ModifySuccessActivity.retryIndicator(activity, retryCount + 1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if ((response.getErrorCode2() & 0xFF) == AppConstants.CODE_PIN_ERROR) {
                // Outside the two PIN modes, a wrong PIN returns to the security book editor or to
                // PIN setup without any toast.
                if (!activity.modifyFrom.equals("ModifyPinActivity_M") && !activity.modifyFrom.equals("ModifyPinActivity_V")) {
                    if (activity.modifyFrom.equals("ModifySecurityBookActivity")) {
                        Intent intent = new Intent(activity, ModifySecurityBookActivity.class);
                        intent.putExtra("securityBook", activity.securityBook);
                        activity.startActivity(intent);
                    } else {
                        ActivityLauncher.openSetPin();
                    }
                } else {
                    // This takes bits 8 to 15: for 0x0203, (0x0203 >> 8) & 0xFF = 2.
                    int leftTimes = (response.getErrorCode2() >> 8) & 0xFF;
                    // Three or fewer attempts left shows a lock warning and passes LeftTimes to
                    // ModifyPinActivity. More attempts show a PIN error toast and reopen
                    // ModifyPinActivity in verify mode. Both PIN modes take this path.
                    if (leftTimes <= 3) {
                        ToastUtils.showToastOnUiThread("剩余" + leftTimes + "次，极密盾将锁定");
                        Intent intent = new Intent(activity, ModifyPinActivity.class);
                        intent.putExtra("LeftTimes", leftTimes);
                        ActivityLauncher.launch(intent);
                    } else {
                        ToastUtils.showStringResToast(R.string.lxi_pin_error);
                        Intent intent = new Intent(activity, ModifyPinActivity.class);
                        intent.putExtra("isModifyPin", "ModifyPinActivity_V");
                        ActivityLauncher.launch(intent);
                    }
                }
                activity.finish();
            } else if (response.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // markResultSaved runs before the origin-specific navigation in every success
                // case.
                ModifySuccessActivity.markResultSaved(activity);
                if (activity.modifyFrom.equals("ModifySecurityBookActivity")) {
                    ToastUtils.showToastOnUiThread("修改成功");
                    activity.finish();
                } else if (activity.modifyFrom.equals("ModifyPinActivity_V")) {
                    Intent intent = new Intent(activity, ModifyPinActivity.class);
                    intent.putExtra("isModifyPin", "ModifyPinActivity_M");
                    ActivityLauncher.launch(intent);
                    activity.finish();
                } else if (activity.modifyFrom.equals("ModifyPinActivity_M")) {
                    ToastUtils.showToastOnUiThread("修改成功");
                    ActivityLauncher.openEquipmentInfo();
                    activity.finish();
                } else {
                    ActivityLauncher.openMain();
                    ToastUtils.showToastOnUiThread("设置成功");
                    JMD_Status status = MyApplication.getStatus();
                    status.SW2 |= 0x1000000;
                    MyApplication.setStatus(status);
                    activity.finish();
                }
            } else if (response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
                if (!activity.modifyFrom.equals("ModifyPinActivity_M") && !activity.modifyFrom.equals("ModifyPinActivity_V")) {
                    if (activity.modifyFrom.equals("ModifySecurityBookActivity")) {
                        Intent intent = new Intent(activity, ModifySecurityBookActivity.class);
                        intent.putExtra("securityBook", activity.securityBook);
                        activity.startActivity(intent);
                    } else {
                        ActivityLauncher.openSetPin();
                    }
                } else {
                    if (activity.modifyFrom.equals("ModifyPinActivity_V")) {
                        ActivityLauncher.openModifyPin();
                    } else {
                        Intent intent = new Intent(activity, ModifyPinActivity.class);
                        intent.putExtra("isModifyPin", "ModifyPinActivity_M");
                        activity.startActivity(intent);
                    }
                }
                activity.finish();
            } else if (response.getErrorCode2() == AppConstants.CODE_TIMEOUT_JM2A) {
                ToastUtils.showStringResToast(R.string.text_thekey_timeout);
                if (!activity.modifyFrom.equals("ModifyPinActivity_M") && !activity.modifyFrom.equals("ModifyPinActivity_V")) {
                    if (activity.modifyFrom.equals("ModifySecurityBookActivity")) {
                        Intent intent = new Intent(activity, ModifySecurityBookActivity.class);
                        intent.putExtra("securityBook", activity.securityBook);
                        activity.startActivity(intent);
                    } else {
                        ActivityLauncher.openSetPin();
                    }
                } else {
                    if (activity.modifyFrom.equals("ModifyPinActivity_V")) {
                        ActivityLauncher.openModifyPin();
                    } else {
                        Intent intent = new Intent(activity, ModifyPinActivity.class);
                        intent.putExtra("isModifyPin", "ModifyPinActivity_M");
                        activity.startActivity(intent);
                    }
                }
                activity.finish();
            } else {
                ToastUtils.showStringResToast(R.string.modify_defeated);
                ActivityLauncher.openModifyPin();
                activity.finish();
            }
        }
    }
}
