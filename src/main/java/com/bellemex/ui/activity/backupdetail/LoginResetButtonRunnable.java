/*
 * Re-enables the given view when run.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;

final class LoginResetButtonRunnable implements Runnable { final LxiLoginActivity activity; final View view;
    LoginResetButtonRunnable(LxiLoginActivity a, View v) { activity = a; view = v; }
public final void run() {
        view.setEnabled(true);
        // Only the login button also gets its login label and blue background restored; any other
        // view is just re-enabled.
        if(view.getId() == activity.loginButton.getId()) {
            activity.loginButton.setText(R.string.btn_login);
            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue);
        }
    }
}
