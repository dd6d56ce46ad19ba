/*
 * Applies the server's login reply to the login screen. A non-null reply first restores the login
 * button that LoginSubmitClickListener relabelled, then branches on the result code. Result 0
 * records the user and moves on to device binding. Results 1 to 3 clear input, take tryCount from
 * the server's error count and toast a reason. Result 15 reports a server error. After the switch,
 * checkShowCaptcha runs with tryCount already updated, even after a success has finished the
 * activity.
 */
package com.bellemex.ui.activity.backupdetail;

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

final class LoginResultCallback implements ResultCallback {
    final LxiLoginActivity activity; final String account,password;
    LoginResultCallback(LxiLoginActivity a, String u, String p) { activity = a; account = u; password = p; }
    /**
     * A network failure only shows a toast; the button keeps the checking text and disabled
     * background set at submit time.
     */
    @Override
    public final void onError(Exception e) { ToastUtils.showStringResToast(R.string.net_error); }
    @Override
    public final void onSuccess(Object orgResponse) {
        LoginResponse response = (LoginResponse) orgResponse;
        // A null reply changes nothing: no button reset and no captcha check.
        if(response != null) {
            activity.loginButton.setEnabled(true);
            activity.loginButton.setText(R.string.btn_login);
            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue);
            switch(response.getResult()) {
                // tryCount -1 marks success. LoginSubmitClickListener applies the captcha check
                // only when tryCount is 3 or more.
                case 0: activity.tryCount = -1;
                    ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), account);// 记住用户名
                    // The username is saved on every success, but the hashed user ID only when
                    // MyApplication.account is already non-null.
                    if(MyApplication.account != null) ConfigStore.putConfig(AppConstants.KEY_USER_ID(), response.getUserIdSHA());//保存当前登录用户
                    if(activity.codeLayout.getVisibility() == View.VISIBLE) {//隐藏验证码：
                        activity.codeLayout.setVisibility(View.GONE);
                        activity.codeLineLayout.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(activity, LxiBindActivity.class);//跳转到设备绑定界面：
                    // The account and password given to this callback are forwarded to the binding
                    // screen, and this screen finishes so back does not return to login.
                    intent.putExtra("account",account);intent.putExtra("password",password);
                    activity.startActivity(intent);activity.finish();break;
                // Result 1 takes the retry count from the server, clears both the password and
                // captcha fields, and maps failCode to a specific message. An unknown or null
                // failCode falls through to the user-not-exist toast.
                case 1: activity.tryCount = response.getErrorTimes();String message = response.getMessage();
                    Logger.logInfo(LxiLoginActivity.class.getSimpleName(), "**LOGIN_ERROR* " + message + "***");
                    activity.passField.setText("");activity.codeField.setText("");
                    activity.passField.requestFocus();
                    if("DEVICEINFO".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_device_info);
                    else if("NEWDEVICE".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_new_device);
                    else if("DEVICELOSS".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_device_loss);
                    else if("DEVICEWASTE".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_device_waste);
                    else if("USERINFO".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_user_info);
                    else if("UNNORMALUSER".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_unnomal_user);
                    else if("ACCOUNTPOWER".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_account_power);
                    else if("ACCOUNTFORBID".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_account_forbid);
                    else if("USERLOCKED".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_user_locked);
                    else if("USERSTOP".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_user_stop);
                    else if("USERSETNONE".equals(response.getFailCode()))
                        ToastUtils.showStringResToast(R.string.login_user_set_none);
                    else ToastUtils.showStringResToast(R.string.login_username_not_exist);break;
                // Result 2 clears the same fields as result 1 but always shows one fixed message.
                case 2: activity.tryCount = response.getErrorTimes();
                    activity.passField.setText("");activity.codeField.setText("");
                    activity.passField.requestFocus();
                    ToastUtils.showStringResToast(R.string.login_username_no_exist);break;
                // Result 3 keeps the password and clears only the captcha field, moving focus
                // there for re-entry.
                case 3: activity.tryCount = response.getErrorTimes();activity.codeField.setText("");
                    activity.codeField.requestFocus();
                    ToastUtils.showStringResToast(R.string.login_code_error);break;
                // Result 15 and any unlisted code leave tryCount and the input fields unchanged.
                case 15: ToastUtils.showStringResToast(R.string.login_server_error);break;
            }activity.checkShowCaptcha();
        }
    }
}
