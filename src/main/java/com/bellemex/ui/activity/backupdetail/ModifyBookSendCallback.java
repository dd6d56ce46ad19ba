/*
 * Result handler for a send on the modify security book screen. It passes the returned data to
 * BTComm_sendInput_3040R and checks the parsed result. Success opens ModifySuccessActivity with
 * the book and a marker naming this screen, then finishes the activity. Failure shows a toast,
 * re-enables the next step and attaches the status listener again.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

final class ModifyBookSendCallback implements OperationCallback {
    final ModifySecurityBookActivity activity;

    ModifyBookSendCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        JMD_Result sendResult = BTComm.BTComm_sendInput_3040R(result.getData());
        if (ResultParser.isResultSuccess(sendResult)) {
            Intent successIntent = new Intent(activity, ModifySuccessActivity.class);
            successIntent.putExtra("isModifyPin", "ModifySecurityBookActivity");
            successIntent.putExtra("securityBook", activity.securityBook);
            activity.startActivity(successIntent);
            // Finishing after the start takes this screen off the back stack, so going back from
            // the success screen skips it.
            activity.finish();
        } else {
            ToastUtils.showToastOnUiThread("发送失败，请重试");
            ModifySecurityBookActivity.enableNextStep(activity);
            // On failure the keyboard is marked open before the listener is attached again, so its
            // reply can reopen mapping.
            activity.keyboardOpened = true;
            activity.attachStatusListener();
        }
    }
}
