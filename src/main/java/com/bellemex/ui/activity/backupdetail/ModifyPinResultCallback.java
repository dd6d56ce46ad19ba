package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

/**
 * Handles the device reply to the PIN command. A reply that ResultParser does not report as
 * success gives the step's button back with a failure message.
 */
final class ModifyPinResultCallback implements OperationCallback {
    // 追踪外部类引用
    final ModifyPinActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    ModifyPinResultCallback(ModifyPinActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.OperationCallback#onResult(com.bellemex.constants.Result )
     */
    @Override
    public final void onResult(Result result) {
        // 解析执行命令原始数据
        JMD_Result pinOperationCmd = BTComm.BTComm_sendInput_3040R(result.getData());
        boolean isSuccess = ResultParser.isResultSuccess(pinOperationCmd);

        // 如果PIN操作成功
        if (isSuccess) {
            // 打印剩余尝试次数和最大错误次数日志
            Logger.logErrorMessage("---->times", String.valueOf(activity.leftTryTimes));
            // These values are written at error level even though this is the success path.
            Logger.logErrorMessage("---->maxErrortimes", String.valueOf(activity.pwdErrLimit));

            // 根据当前布局可见性决定操作
            if (activity.newPwdLayout.getVisibility() == View.VISIBLE) {
                // 跳转到修改成功页面
                Intent intent = new Intent(activity, ModifySuccessActivity.class);
                // Every branch opens the success screen with mode under "isModifyPin", with one
                // exception. With suffix "9" and leftTryTimes equal to pwdErrLimit, PIN status is
                // requested instead and this screen stays open.
                intent.putExtra("isModifyPin", activity.mode);
                activity.startActivity(intent);
                activity.finish();
            } else if ("9".equals(activity.deviceVersionSuffix)) {
                // 处理特定设备版本后缀的逻辑
                if (activity.leftTryTimes != activity.pwdErrLimit) {
                    // 跳转到修改成功页面
                    Intent intent = new Intent(activity, ModifySuccessActivity.class);
                    intent.putExtra("isModifyPin", activity.mode);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // 请求PIN状态
                    ModifyPinActivity.requestPinStatus(activity, 0);
                }
            } else {
                // 跳转到修改成功页面
                Intent intent = new Intent(activity, ModifySuccessActivity.class);
                intent.putExtra("isModifyPin", activity.mode);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // The step's button is given back so the PIN can be sent again.
            ModifyPinActivity.setButtonState("ModifyPinActivity_M".equals(activity.mode) ? activity.confirmTwoText : activity.confirmButton, true);
            ToastUtils.showStringResToast(R.string.modify_defeated);
        }
    }
}
