/*
 * Handles the device reply to a title change, parsing it with
 * BTComm_updateSecurityBookItemTitle_3040R without checking the result code. Success closes the
 * save dialog, shows the saved toast and applies the edit; cancel or any other code closes the
 * dialog with its own toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class UpdateTitleCallback implements OperationCallback {

    UpdateTitleCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onResult(Result result) {
        // Every branch below closes the save dialog, so the dialog never stays open after this
        // reply.
        JMD_Result jmdResult = BTComm.BTComm_updateSecurityBookItemTitle_3040R(result.getData());
        if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
            LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
            ToastUtils.showStringResToast(R.string.note_save_success);
            LxiSecurityBookEditorActivity.applyEditResult(activity);
        } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
            LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
            ToastUtils.showStringResToast(R.string.text_opera_canceled);
        } else {
            LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
            ToastUtils.showStringResToast(R.string.text_upade_err);
        }
    }

    final LxiSecurityBookEditorActivity activity;

}
