/*
 * Builds the book list from device replies that arrive in chunks, each parsed by bleService. An
 * unfinished reply appends its data and waits for more. Success adds the last chunk, parses the
 * whole buffer into books and hands them on. Cancel closes the screen, and other codes show a load
 * error. A null parse or a non-zero transport code is ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * 事件响应结果回调处理
 */
final class SecurityBookResultHandler implements OperationCallback {
    final SecurityBookActivity activity;

    SecurityBookResultHandler(SecurityBookActivity activityVar) {
        activity = activityVar;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            JMD_Result jmd_result = activity.bleService.parseGetResponse(result.getData());
            if (jmd_result != null) {
                byte[] data = jmd_result.getResultData();
                if (jmd_result.getErrorCode2() == AppConstants.CODE_UNFINISH) {
                    // With needReload set, the first unfinished chunk stops the countdown and
                    // resets it to 20. If the loading dialog is showing, it is swapped for the
                    // new-password dialog; once those are gone, later chunks skip these steps.
                    if (activity.needReload) {
                        if (activity.timerTask != null) {
                            activity.countdownSeconds = 20;
                            activity.timerTask.cancel();
                            activity.timerTask = null;
                        }
                        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                            activity.showNewPassDialog();
                        }
                    }
                    activity.appendPasswordData(data);
                } else if (jmd_result.getErrorCode2() == AppConstants.CODE_CANCEL) {
                    activity.dismissDialogs();
                    activity.finish();
                    ToastUtils.showStringResToast(R.string.text_opera_canceled);
                } else if (jmd_result.getErrorCode2() == AppConstants.CODE_SUCCESS) {
                    activity.dismissDialogs();
                    if (activity.expandableList.isRefreshing()) {
                        activity.expandableList.onRefreshComplete();
                    }
                    // When firstChunk is set, the reply replaces the buffer; otherwise it is
                    // appended, so 200 buffered bytes plus 56 give 256 before parsing.
                    if (activity.firstChunk) {
                        activity.passwordData = data;
                    } else {
                        activity.passwordData = StringUtils.concatBytes(activity.passwordData, data);
                    }
                    activity.books = activity.bleService.parseSecurityBooks(activity.passwordData);
                    // The buffer is cleared after parsing so the next load starts empty.
                    activity.passwordData = null;
                    activity.handleBooks(activity.books);
                } else {
                    ToastUtils.showStringResToast(R.string.note_load_error);
                    activity.resetStatus();
                }
            }
        }
    }
}
