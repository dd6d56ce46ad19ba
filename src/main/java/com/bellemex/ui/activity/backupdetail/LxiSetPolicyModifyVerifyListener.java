/*
 * Handles the reply parsed by driveClient.parseAddSecurityBook on the modify-password policy
 * screen and logs both error codes. CODE_UNFINISH copies the current field text into passwordText
 * and calls sendPasswordToDevice. CODE_CANCEL_JM2A shows the cancelled toast and any other code
 * shows the update-error toast, and both of these are followed by enableNextStep.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

/**
 * 处理密码验证回调（修改策略页面）
 */
final class LxiSetPolicyModifyVerifyListener implements OperationCallback {

    final LxiSetPolicyModifyPasswordActivity activity;

    LxiSetPolicyModifyVerifyListener(LxiSetPolicyModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // A non-zero result code does nothing here, so the next step is not re-enabled on that
        // path.
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = activity.driveClient.parseAddSecurityBook(result.getData());
            Logger.logErrorMessage("getResultCode1", String.valueOf(jmdResult.getErrorCode1()));
            Logger.logErrorMessage("getResultCode2", String.valueOf(jmdResult.getErrorCode2()));
            if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                activity.passwordText = activity.et_show_pass.getText().toString();
                LxiSetPolicyModifyPasswordActivity.sendPasswordToDevice(activity);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
                LxiSetPolicyModifyPasswordActivity.enableNextStep(activity);
            } else {
                ToastUtils.showStringResToast(R.string.text_upade_err);
                LxiSetPolicyModifyPasswordActivity.enableNextStep(activity);
            }
        }
    }
}
