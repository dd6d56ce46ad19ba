/*
 * Handles the reply to the add-security-book request. On result code 0 it parses the data with
 * apiClient.parseAddSecurityBook, logs both error codes, and branches on the second one; nonzero
 * result codes are ignored. CODE_SUCCESS takes no action in this callback.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class NextResultCallback implements OperationCallback {
    final LxiSecurityBookNewNextActivity activity;

    NextResultCallback(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = activity.apiClient.parseAddSecurityBook(result
                    .getData());
            Logger.logErrorMessage("getResultCode1",
                    String.valueOf(jmdResult.getErrorCode1()));
            Logger.logErrorMessage("getResultCode2",
                    String.valueOf(jmdResult.getErrorCode2()));
            // Unfinished replies ask for input again only while isMappingShown is set;
            // NextSendCallback sets that flag back to true after a failed send.
            if (jmdResult.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                if (activity.isMappingShown) {
                    LxiSecurityBookNewNextActivity.requestShowInput(activity);
                }
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {

            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                // On cancel, a toast is shown and nextStepView, which NextBackClickListener
                // disabled before sending, is enabled again.
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
                LxiSecurityBookNewNextActivity.setButtonEnabled(activity.nextStepView, true);
            } else {
                // Any other second code shows the update error toast and leaves nextStepView as it
                // is.
                ToastUtils.showStringResToast(R.string.text_upade_err);
            }
        }
    }
}
