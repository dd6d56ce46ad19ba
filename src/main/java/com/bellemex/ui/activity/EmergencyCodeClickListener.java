/*
 * Requests an emergency code when clicked. When the network is available and the challenge code is
 * complete, it sends the activity's serial, account and captcha with the trimmed challenge text,
 * and EmergencyCodeCallback handles the reply.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class EmergencyCodeClickListener implements android.view.View.OnClickListener {
    final GetEmergencyActivity activity;

    public final void onClick(View view) {
        if (ServerApi.isNetworkAvailable()) {
            if (!GetEmergencyActivity.isCodeComplete(activity)) {
                ToastUtils.showStringResToast(R.string.challenge_code_empty);
            } else {
                String challenge = activity.codeInput.getText().toString()
                        .trim();
                GetEmergencyActivity activity = this.activity;
                ServerApi.genEmergencyCode(this.activity.serial, this.activity.account,
                        this.activity.captcha, challenge, new EmergencyCodeCallback(activity));
            }
        } else {
            // Without a network no request is made; a dialog is shown instead.
            GetEmergencyActivity.showNoNetworkDialog(activity);
        }
    }

    EmergencyCodeClickListener(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
