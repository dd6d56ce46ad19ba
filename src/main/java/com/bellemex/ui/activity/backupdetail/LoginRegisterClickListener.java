/*
 * Opens the registration screen over the login activity; the login activity is left running so
 * back returns to it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginRegisterClickListener(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) { activity.startActivity(new Intent(activity, LxiRegistActivity.class)); }
}
