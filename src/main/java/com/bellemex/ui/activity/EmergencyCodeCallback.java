/*
 * Applies the server's reply to an emergency-code request from EmergencyCodeClickListener. Result
 * 0 reveals the hidden layout and shows the returned emergency code in serialCodeView. Codes 2 to
 * 5, 14 and 15 each map to an error toast, and other codes or a null response change nothing.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.EmergencyResponse;
import com.bellemex.util.ToastUtils;

final class EmergencyCodeCallback implements ResultCallback {
    final GetEmergencyActivity activity;

    @Override
    public final void onError(Exception error) {
        // A transport failure only shows a network-error toast; the typed input is left as it is.
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object obj) {
        EmergencyResponse response = (EmergencyResponse) obj;
        if (response != null) {
            switch (response.getResult()) {
                case 0:
                    activity.goneLayout.setVisibility(View.VISIBLE);
                    String emcode = response.getEmCode();
                    activity.serialCodeView.setText(emcode);
                    break;
                case 2:
                    ToastUtils.showStringResToast(R.string.register_captcha_error);
                    break;
                case 3:
                    ToastUtils.showStringResToast(R.string.device_account_error);
                    break;
                case 4:
                    ToastUtils.showStringResToast(R.string.create_challenge_error);
                    break;
                case 5:
                    ToastUtils.showStringResToast(R.string.model_lock);
                    break;
                // Codes 4, 14 and 15 share the challenge-creation error message, so the user
                // cannot tell them apart on screen.
                case 14:
                    ToastUtils.showStringResToast(R.string.create_challenge_error);
                    break;
                case 15:
                    ToastUtils.showStringResToast(R.string.create_challenge_error);
                    break;
                default:
                    break;
            }
        }
    }

    EmergencyCodeCallback(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
