package com.bellemex.ui.activity;

import android.view.View;

/**
 * Closes the notice dialog held by the login activity.
 */
final class DismissDialogListener3
    implements android.view.View.OnClickListener
{

    DismissDialogListener3(LoginActivity loginactivity)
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
