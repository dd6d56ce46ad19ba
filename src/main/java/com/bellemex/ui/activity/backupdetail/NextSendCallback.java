/*
 * Handles the reply to sending input. It decodes the data with BTComm_sendInput_3040R and checks
 * it with ResultParser.isResultSuccess. On success it opens the success screen carrying
 * securityBook and closes the current one.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

/**
 * On failure the pending input is cleared, the mapping state is set back to shown, and the device
 * status listener is attached again.
 */
final class NextSendCallback implements OperationCallback {
    final LxiSecurityBookNewNextActivity activity;

    NextSendCallback(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // Unlike the other callbacks here, it does not test getResultCode first; the data goes
        // straight to the decoder.
        if (ResultParser.isResultSuccess(BTComm.BTComm_sendInput_3040R(result
                .getData()))) {
            Intent intent = new Intent(activity,
                    LxiSecurityNewSuccessActivity.class);
            // The book travels under the "securityBook" key, the same key SetPolicyClickListener
            // uses.
            intent.putExtra("securityBook", activity.securityBook);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showToastOnUiThread("发送失败，请重试");
            // enableNextStep runs before the mapping flag and status listener are restored.
            LxiSecurityBookNewNextActivity.enableNextStep(activity);
            activity.isMappingShown = true;
            activity.attachStatusListener();
        }
    }
}
