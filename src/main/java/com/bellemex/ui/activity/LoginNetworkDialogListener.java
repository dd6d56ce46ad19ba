/*
 * Dismisses the login screen's no-network dialog when its button is clicked. No login is retried.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class LoginNetworkDialogListener
    implements android.view.View.OnClickListener
{

    LoginNetworkDialogListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.networkDialog.dismiss();
    }

    final LoginActivity activity;
}
