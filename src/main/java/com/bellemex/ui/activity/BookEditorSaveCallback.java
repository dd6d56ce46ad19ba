/*
 * Handles the reply to an editor save. Only a result code of 0 is parsed, through the activity's
 * dataManager. The parsed error code then selects a success, a cancel or a failure toast, and only
 * success finishes the activity with a result.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ToastUtils;

/**
 * 图书编辑页面保存结果回调
 */
final class BookEditorSaveCallback implements OperationCallback {
    final SecurityBookEditorActivity editor;

    BookEditorSaveCallback(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onResult(Result result) {
        // A non-zero result code is ignored entirely: no toast, and the countdown is not stopped
        // here.
        if (result.getResultCode() == 0) {
            JMD_Result jmdResult = editor.dataManager.parseUpdateSecurityBook(result.getData());
            // Every branch first stops the countdown; only success then also returns the result
            // after the toast.
            if (jmdResult.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                SecurityBookEditorActivity.stopCountdown(editor);
                ToastUtils.showStringResToast(R.string.note_save_success);
                // finishWithResult runs after the toast, so the message is queued before the
                // activity closes.
                SecurityBookEditorActivity.finishWithResult(editor);
            } else if (jmdResult.getErrorCode2() == AppConstants.CODE_CANCEL) {
                SecurityBookEditorActivity.stopCountdown(editor);
                ToastUtils.showStringResToast(R.string.text_opera_canceled);
            } else {
                SecurityBookEditorActivity.stopCountdown(editor);
                ToastUtils.showStringResToast(R.string.text_upade_err);
            }
        }
    }
}
