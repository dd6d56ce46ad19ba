/*
 * Opens the forgot-password screen on top of the login activity. The login activity is not
 * finished, so back returns to it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class LoginForgetPasswordClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginForgetPasswordClickListener(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) { activity.startActivity(new Intent(activity, LxiForgetPasswordActivity.class)); }
}
