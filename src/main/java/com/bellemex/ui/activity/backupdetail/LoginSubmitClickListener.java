/*
 * Validates the login form and starts a login. Checks run in this order: network, a non-empty
 * trimmed username, a non-empty password, a password of 6 to 20 characters, and, once tryCount
 * reaches 3 with the captcha row visible, a captcha of at least 4 characters. Each failed check
 * focuses the field at fault and shows a toast. When all pass, the password is hashed, doLogin is
 * called, and the button shows the checking label with the disabled background.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class LoginSubmitClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginSubmitClickListener(LxiLoginActivity a) { activity = a; }
public final void onClick(View v) {
        // Without a network only the dialog is shown, and no field is examined.
        if(!ServerApi.isNetworkAvailable()) { activity.showNoNetworkDialog(); return; }
        String username = activity.userField.getText().toString().trim();
        if(!LxiLoginActivity.isNotEmpty(username)) {
            activity.userField.requestFocus();
            ToastUtils.showStringResToast(R.string.login_username_content);
        } else {
            // The password is not trimmed, so spaces count toward its length and are part of the
            // hashed value.
            String newPassword = activity.passField.getText().toString();
            if(newPassword.length() == 0) {
                activity.passField.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_empty);
            } else {
                // Length is measured on the raw text before hashing: 5 characters fails, while 6
                // and 20 pass.
                if(newPassword.length() >= 6 && newPassword.length() <= 20) {
                    // The hash, made with an empty second argument, is what doLogin receives in
                    // place of the typed text.
                    newPassword = StringUtils.hashString(newPassword, "");
                    String code = activity.codeField.getText().toString().trim();
                    // With tryCount at 3 or more the captcha length is enforced only while the
                    // captcha row is visible. If the row is hidden, the login proceeds with
                    // whatever code text is present.
                    if(activity.tryCount >= 3) {
                        if(activity.codeLayout.getVisibility() == View.VISIBLE) {
                            if(activity.codeField.length() == 0 || activity.codeField.length() < 4) {
                                activity.codeField.requestFocus();
                                ToastUtils.showStringResToast(R.string.login_input_code);
                            } else {
                                // Each sending branch calls doLogin first, then disables the
                                // button and schedules its re-enable through enableViewLater
                                // before changing its label and background.
                                activity.doLogin(username, newPassword, code);
                                LxiLoginActivity.disableView(activity.loginButton);
                                activity.enableViewLater(activity.loginButton);
                                activity.loginButton.setText(R.string.btn_checking);
                                activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                            }
                        } else {
                            activity.doLogin(username, newPassword,code);
                            LxiLoginActivity.disableView(activity.loginButton);
                            activity.enableViewLater(activity.loginButton);
                            activity.loginButton.setText(R.string.btn_checking);
                            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                        }
                    } else {
                        activity.doLogin(username, newPassword,code);
                        LxiLoginActivity.disableView(activity.loginButton);
                        activity.enableViewLater(activity.loginButton);
                        activity.loginButton.setText(R.string.btn_checking);
                        activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                    }
                } else {
                    activity.passField.requestFocus();
                    ToastUtils.showStringResToast(R.string.login_password_check);
                }
            }
        }
    }
}
