package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.NetworkChecker;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

/**
 * Validates login input in order: network, username, password present, password length of 6 to 20,
 * then captcha when required.
 */
final class LoginSubmitClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginSubmitClickListener(LxiLoginActivity a) { activity = a; }
public final void onClick(View v) {
        if(!NetworkChecker.isNetworkAvailable()) { LxiLoginActivity.showNetworkError(activity); return; }
        String username = activity.usernameEdit.getText().toString().trim();
        if(!LxiLoginActivity.isValidUsername(username)) {
            activity.usernameEdit.requestFocus();
            ToastUtils.showStringResToast(R.string.login_username_content);
        } else {
            String newPassword = activity.passwordEdit.getText().toString();
            if(newPassword.length() == 0) {
                activity.passwordEdit.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_empty);
            } else {
                if(newPassword.length() >= 6 && newPassword.length() <= 20) {
                    // The hash of the password is what gets sent on, never the plain text.
                    newPassword = StringUtils.hashString(newPassword, "");
                    String code = activity.codeEdit.getText().toString().trim();
                    // After 3 or more failed logins, a visible captcha must be at least 4
                    // characters. If the captcha is hidden, login proceeds anyway.
                    if(activity.errorTimes >= 3) {
                        if(activity.captchaLayout.getVisibility() == View.VISIBLE) {
                            if(activity.codeEdit.length() == 0 || activity.codeEdit.length() < 4) {
                                activity.codeEdit.requestFocus();
                                ToastUtils.showStringResToast(R.string.login_input_code);
                            } else {
                                // Starts the login, then disables the button and marks it pending,
                                // so a second tap cannot send a duplicate request.
                                activity.startLogin(username, newPassword, code);
                                LxiLoginActivity.disableLoginButton(activity.loginButton);
                                LxiLoginActivity.markLoginPending(activity, activity.loginButton);
                                activity.loginButton.setText(R.string.btn_checking);
                                activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                            }
                        } else {
                            activity.startLogin(username, newPassword,code);
                            LxiLoginActivity.disableLoginButton(activity.loginButton);
                            LxiLoginActivity.markLoginPending(activity, activity.loginButton);
                            activity.loginButton.setText(R.string.btn_checking);
                            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                        }
                    } else {
                        activity.startLogin(username, newPassword,code);
                        LxiLoginActivity.disableLoginButton(activity.loginButton);
                        LxiLoginActivity.markLoginPending(activity, activity.loginButton);
                        activity.loginButton.setText(R.string.btn_checking);
                        activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                    }
                } else {
                    activity.passwordEdit.requestFocus();
                    ToastUtils.showStringResToast(R.string.login_password_check);
                }
            }
        }
    }
}
