/*
 * Applies the server's login reply to LoginActivity. Any non-null reply first restores the login
 * button, then the result code picks a branch. Result 0 saves the account, opens BindActivity and
 * finishes the login screen. Results 1, 2 and 3 copy the server's error count into failCount and
 * clear fields, and result 15 reports a server error. After the switch, showCaptchaIfNeeded runs
 * for every non-null reply. The failCount set here also drives the captcha check in
 * LoginClickListener on the next tap.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.LoginResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class LoginResponseHandler
    implements ResultCallback
{

    LoginResponseHandler(LoginActivity loginactivity, String s, String s1)
    {
        activity = loginactivity;
        account = s;
        password = s1;
    }

    @Override
    public final void onError(Exception exception)
    {
        // The button is not restored on this path, only a toast is shown.
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        LoginResponse response = (LoginResponse)obj;
        // A null reply returns at once and leaves the button in its checking state.
        if(response != null)
        {
            // These three calls undo the disabled look that LoginClickListener set before the
            // request.
            activity.loginButton.setEnabled(true);
            activity.loginButton.setText(R.string.btn_login);
            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue);
            switch(response.getResult())
            {
            default:
                break;

            case 1:
                // The server's count replaces the local one. For example, a count of 3 means the
                // next tap must supply a visible captcha of at least 4 characters.
                activity.failCount = response.getErrorTimes();
                String message = response.getMessage();
                Logger.logInfo(LoginActivity.class.getSimpleName(), "**LOGIN_ERROR* " + message + "***");
                // Password and captcha are cleared so both must be entered again, while the
                // username is kept.
                activity.passwordInput.setText("");
                activity.codeInput.setText("");
                activity.passwordInput.requestFocus();
                // Each fail code is compared by calling equals on the literal. A null fail code
                // therefore matches none of the tests and ends in the final else, which uses the
                // user-not-exist message.
                if("DEVICEINFO".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_device_info);
                    break;
                }
                if("NEWDEVICE".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_new_device);
                    break;
                }
                if("DEVICELOSS".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_device_loss);
                    break;
                }
                if("DEVICEWASTE".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_device_waste);
                    break;
                }
                if("USERINFO".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_user_info);
                    break;
                }
                if("UNNORMALUSER".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_unnomal_user);
                    break;
                }
                if("ACCOUNTPOWER".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_account_power);
                    break;
                }
                if("ACCOUNTFORBID".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_account_forbid);
                    break;
                }
                if("USERLOCKED".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_user_locked);
                    break;
                }
                if("USERSTOP".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_user_stop);
                    break;
                }
                if("USERSETNONE".equals(response.getFailCode()))
                {
                    ToastUtils.showStringResToast(R.string.login_user_set_none);
                    break;
                } else
                {
                    ToastUtils.showStringResToast(R.string.login_username_not_exist);
                    break;
                }

            case 0:
                // A value of -1 keeps failCount below the three-failure threshold checked in
                // LoginClickListener.
                activity.failCount = -1;
                ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), account);
                // The user id is stored only while MyApplication.account is set, but the user name
                // is stored either way.
                if(MyApplication.account != null)
                {
                    ConfigStore.putConfig(AppConstants.KEY_USER_ID(), response.getUserIdSHA());
                }
                if(activity.codeLayout.getVisibility() == View.VISIBLE)
                {
                    activity.codeLayout.setVisibility(View.GONE);
                    activity.codeLine.setVisibility(View.GONE);
                }
                ToastUtils.showStringResToast(R.string.login_success);
                // The account and the password this handler was built with go to BindActivity as
                // the "account" and "password" extras.
                Intent intent = new Intent(activity, com.bellemex.ui.activity.BindActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("password", password);
                activity.startActivity(intent);
                // Finishing removes the login screen from the back stack, so pressing back in
                // BindActivity does not return here.
                activity.finish();
                break;

            case 3:
                // A wrong captcha clears only the captcha field and keeps the password entered.
                activity.failCount = response.getErrorTimes();
                activity.codeInput.setText("");
                activity.codeInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_code_error);
                break;

            // A server error leaves failCount and all fields unchanged.
            case 15:
                ToastUtils.showStringResToast(R.string.login_server_error);
                break;

            // Clears the same fields as result 1 but shows one fixed message, whatever the fail
            // code.
            case 2:
                activity.failCount = response.getErrorTimes();
                activity.passwordInput.setText("");
                activity.codeInput.setText("");
                activity.passwordInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_username_no_exist);
                break;
            }
            // This runs after every branch, including after the success branch has already called
            // finish.
            LoginActivity.showCaptchaIfNeeded(activity);
            return;
        } else
        {
            return;
        }
    }

    final LoginActivity activity;
    final String account;
    final String password;
}
