/*
 * Register button handler that checks the network first, then the trimmed username with
 * isValidUser, then that the trimmed code is not empty. Each failure focuses the offending field
 * and shows a toast. Only when every check passes does it call checkCaptcha with the purpose
 * "register" and a RegistCaptchaCallback holding both values.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

final class RegisterWithCodeClickListener implements View.OnClickListener {

    final LxiRegistActivity activity;

    RegisterWithCodeClickListener(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ServerApi.isNetworkAvailable()) {
            LxiRegistActivity.showNoNetworkDialog(activity);
            return;
        }
        String usernameText = activity.userInput.getText().toString().trim();
        if (!LxiRegistActivity.isValidUser(usernameText)) {
            activity.userInput.requestFocus();
            ToastUtils.showStringResToast(R.string.register_hint_user);
        } else {
            String captchaText = activity.codeInput.getText().toString().trim();
            // Only emptiness is checked here, so a code shorter than CodeInputWatcher's six
            // characters still goes to the server.
            if (captchaText.length() == 0) {
                activity.codeInput.requestFocus();
                ToastUtils.showStringResToast(R.string.register_input_code);
            } else {
                ServerApi.checkCaptcha(usernameText, captchaText, "register", new RegistCaptchaCallback(activity, usernameText, captchaText));
            }
        }
    }
}
