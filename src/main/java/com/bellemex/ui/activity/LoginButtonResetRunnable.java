/*
 * Re-enables a view and, when that view is the login button, restores the normal label and blue
 * background that LoginClickListener replaces while a login is checked.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;

final class LoginButtonResetRunnable
    implements Runnable
{

    LoginButtonResetRunnable(LoginActivity loginactivity, View view)
    {
        activity = loginactivity;
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.setEnabled(true);
        // Comparing ids lets the same runnable re-enable other views without changing the login
        // button's text.
        if(view.getId() == activity.loginButton.getId())
        {
            activity.loginButton.setText(R.string.btn_login);
            activity.loginButton.setBackgroundResource(R.drawable.login_long_blue);
        }
    }

    final LoginActivity activity;
    final View view;
}
