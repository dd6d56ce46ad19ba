/*
 * Handles the server's captcha check for a password reset. On any non-null response it first
 * restores the next button. On result 0 it then opens SetPasswordActivity with the account split
 * into email or mobile, plus the captcha and the calling screen's name, and finishes this screen.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

 final class VerifyCaptchaCallback implements ResultCallback {
     final ForgetPasswordActivity activity;
     final String account;
     final String captcha;

     @Override
     public final void onError(Exception error) {
         ToastUtils.showStringResToast(R.string.net_error);
     }

     @Override
     public final void onSuccess(Object obj) {
         BaseResponse response = (BaseResponse) obj;
         if (response != null) {
             activity.nextButton.setEnabled(true);
             activity.nextButton.setText(R.string.btn_next);
             activity.nextButton.setBackgroundResource(R.drawable.login_long_blue);
             switch (response.getResult()) {
                 case 0:
                     String mailNum = "";
                     String phoneNum = "";
                     // The account goes into whichever extra its format matches; for example, an
                     // email fills "email" and leaves "mobile" empty.
                     if (StringUtils.isPhoneNumber(account)) {
                         phoneNum = account;
                     }
                     if (StringUtils.isEmail(account)) {
                         mailNum = account;
                     }
                     Intent intent = new Intent(activity, SetPasswordActivity.class);
                     intent.putExtra("email", mailNum);
                     intent.putExtra("mobile", phoneNum);
                     intent.putExtra("captcha", captcha);
                     intent.putExtra("activity",
                             ForgetPasswordActivity.class.getSimpleName());
                     activity.startActivity(intent);
                     activity.finish();
                     break;
                 // Result 1 means a wrong captcha: the user stays on the screen with the button
                 // already restored.
                 case 1:
                     ToastUtils.showStringResToast(R.string.register_captcha_error);
                     break;
                 default:
                     break;
             }
         }
     }

     VerifyCaptchaCallback(ForgetPasswordActivity forgetpasswordactivity, String s, String s1) {
         this.activity = forgetpasswordactivity;
         this.account = s;
         this.captcha = s1;
     }
 }
