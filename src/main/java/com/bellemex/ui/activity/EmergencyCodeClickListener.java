package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.BellemexApi;
import com.bellemex.util.ToastUtils;

/**
 * Requests an emergency code for this device using the trimmed challenge.
 */
final class EmergencyCodeClickListener implements android.view.View.OnClickListener {
    final GetEmergencyActivity activity;

    public final void onClick(View view) {
        if (BellemexApi.isNetworkAvailable()) {
            // The challenge is validated by the activity before any network call.
            if (!GetEmergencyActivity.isChallengeInputValid(activity)) {
                ToastUtils.showStringResToast(R.string.challenge_code_empty);
            } else {
                String challenge = activity.challengeInput.getText().toString()
                        .trim();
                // The response updates this activity's code display.
                GetEmergencyActivity activity = this.activity;
                BellemexApi.genEmergencyCode(this.activity.serialNo, this.activity.deviceKey,
                        this.activity.userToken, challenge, new EmergencyCodeCallback(activity));
            }
        } else {
            GetEmergencyActivity.showNetworkUnavailable(activity);
        }
    }

    EmergencyCodeClickListener(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
