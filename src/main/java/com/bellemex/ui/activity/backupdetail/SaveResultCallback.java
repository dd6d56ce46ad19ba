/*
 * Handles the device reply to an entry update. Replies with a non-zero result code are ignored;
 * others are parsed by the editor's deviceClient. On success with an unchanged title, the save
 * finishes locally. A changed title is handed to renameBook with the save dialog still open.
 * Cancel and other errors close the dialog with a toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

final class SaveResultCallback implements OperationCallback {

    SaveResultCallback(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult1 = activity.deviceClient.parseUpdateSecurityBook(result.getData());
            if (jmdResult1.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                // The edited text is compared with the book's stored title. Editing only fields
                // other than the title keeps them equal and skips the rename step.
                if (activity.titleEdit.getText().toString().equals(activity.book.getItemTitle())) {
                    LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
                    ToastUtils.showStringResToast(R.string.note_save_success);
                    LxiSecurityBookEditorActivity.applyEditResult(activity);
                } else {
                    LxiSecurityBookEditorActivity.renameBook(activity);
                }
            } else if (jmdResult1.getErrorCode2() == AppConstants.CODE_CANCEL_JM2A) {
                LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else {
                LxiSecurityBookEditorActivity.dismissSaveDialog(activity);
                ToastUtils.showStringResToast(R.string.text_upade_err);
            }
        }
    }

    final LxiSecurityBookEditorActivity activity;

}
