/*
 * Handles the device's reply to a security book update. After parsing through driveManager and
 * logging errorCode2 in hex, an unfinished reply reopens the input keyboard if keyboardOpened is
 * set. Success does nothing further here, and cancel or any other failure re-enables the next-step
 * button with a matching toast. Non-zero result codes are ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class SecurityBookResponseCallback implements OperationCallback {
    final ModifySecurityBookActivity activity;

    SecurityBookResponseCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result response = activity.driveManager.parseUpdateSecurityBook(result.getData());
            Logger.logErrorMessage("errorCode2", StringUtils.formatHexByte(response.getErrorCode2()));
            
            // keyboardOpened is set by the cancel listener and cleared by
            // SecurityBookMappingCallback on a successful mapping reply, so it decides whether the
            // input keyboard comes back.
            if (response.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                if (activity.keyboardOpened) {
                    ModifySecurityBookActivity.showInputKeyboard(activity);
                }
            } else if (response.getErrorCode2() != AppConstants.CODE_SUCCESS) {
                if (response.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                    ModifySecurityBookActivity.setButtonEnabled(activity.nextStepView, true);
                    ToastUtils.showStringResToast(R.string.text_opera_canceled);
                } else {
                    ModifySecurityBookActivity.setButtonEnabled(activity.nextStepView, true);
                    ToastUtils.showStringResToast(R.string.text_upade_err);
                }
            }
        }
    }
}
