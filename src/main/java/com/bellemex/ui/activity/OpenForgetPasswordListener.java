/*
 * Opens ForgetPasswordActivity over the login screen without finishing it, so pressing back
 * returns to the login form.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenForgetPasswordListener
    implements android.view.View.OnClickListener
{

    OpenForgetPasswordListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
