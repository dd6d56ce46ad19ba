/*
 * Handles the device's reply to a show-password request on the detail screen. It acts only when
 * the transport code is 0 and the parsed reply counts as success. In that case it closes the
 * waiting dialog if one is showing and reveals the edit controls.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

/**
 * 显示密码返回回调
 */
final class DetailLoadCallback implements OperationCallback {
    final SecurityBookDetailActivity activity;

    DetailLoadCallback(SecurityBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0 && ResultParser.isResultSuccess(BTComm.BTComm_showSecurityBook_3040R(result.getData()))) {
            if (activity.mmbDialog != null && activity.mmbDialog.isShowing()) {
                activity.mmbDialog.dismiss();
            }
            activity.editorView.setVisibility(View.VISIBLE);
            // The delete button stays hidden for the book titled 极密云, the same title the list
            // adapter gives its own icon.
            if (!"极密云".equals(activity.itemTitle)) {
                activity.deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
