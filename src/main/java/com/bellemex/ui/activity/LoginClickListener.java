/*
 * Checks the network, username, password and, after repeated failures, the captcha before a login
 * attempt. It then hashes the password and passes the account, hash and captcha text to
 * LoginActivity.login. After the call the button is disabled, relabelled as checking and greyed.
 * LoginButtonResetRunnable and LoginResponseHandler later restore it. Any failed check focuses the
 * field at fault, shows a toast and returns without calling login.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class LoginClickListener
    implements android.view.View.OnClickListener
{

    LoginClickListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Without a network, no field is read and only the no-network dialog appears.
        if(ServerApi.isNetworkAvailable())
        {
            String s = activity.userInput.getText().toString().trim();
            if(!LoginActivity.isNotEmpty(s))
            {
                activity.userInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_username_content);
                return;
            }
            // Unlike the username, the password is not trimmed, so spaces count toward its length.
            String password = activity.passwordInput.getText().toString();
            if(password.length() == 0)
            {
                activity.passwordInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_empty);
                return;
            }
            // The length must be 6 to 20 inclusive. For example, 5 characters is refused, while 6
            // and 20 are accepted.
            if(password.length() < 6 || password.length() > 20)
            {
                activity.passwordInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_check);
                return;
            }
            // From here on only the hash is passed to login, never the typed password.
            String hashedPassword = StringUtils.hashString(password, "");
            String s1 = activity.codeInput.getText().toString().trim();
            // After three failed attempts the captcha has to be filled in when it is shown
            if(activity.failCount >= 3)
            {
                if(activity.codeLayout.getVisibility() == View.VISIBLE)
                {
                    // While the captcha row is visible, any entry shorter than 4 characters, such
                    // as 3, is refused before login is called.
                    if(activity.codeInput.length() == 0 || activity.codeInput.length() < 4)
                    {
                        activity.codeInput.requestFocus();
                        ToastUtils.showStringResToast(R.string.login_input_code);
                        return;
                    }
                    // The button is set to the disabled, checking state right after the request is
                    // handed off, and stays that way until a reset restores it.
                    activity.login(s, hashedPassword, s1);
                    LoginActivity.disableView(activity.loginButton);
                    LoginActivity.enableViewLater(activity, activity.loginButton);
                    activity.loginButton.setText(R.string.btn_checking);
                    activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                    return;
                } else
                {
                    activity.login(s, hashedPassword, s1);
                    LoginActivity.disableView(activity.loginButton);
                    LoginActivity.enableViewLater(activity, activity.loginButton);
                    activity.loginButton.setText(R.string.btn_checking);
                    activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                    return;
                }
            } else
            {
                // With fewer than three failures the captcha field is not checked, and whatever it
                // holds, even an empty string, is still passed along.
                activity.login(s, hashedPassword, s1);
                LoginActivity.disableView(activity.loginButton);
                LoginActivity.enableViewLater(activity, activity.loginButton);
                activity.loginButton.setText(R.string.btn_checking);
                activity.loginButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                return;
            }
        } else
        {
            LoginActivity.showNoNetworkDialog(activity);
            return;
        }
    }

    final LoginActivity activity;
}
