/*
 * Opens RegistActivity on click. LoginActivity stays open beneath it, so pressing back returns to
 * the login form.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenRegisterListener
    implements android.view.View.OnClickListener
{

    OpenRegisterListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
    }

    final LoginActivity activity;
}
