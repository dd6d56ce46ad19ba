/*
 * Passes each click to LoginActivity.showCaptchaIfNeeded for the activity it was built with and
 * keeps no state of its own.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class CaptchaRefreshListener
    implements android.view.View.OnClickListener
{

    CaptchaRefreshListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onClick(View view)
    {
        LoginActivity.showCaptchaIfNeeded(activity);
    }

    final LoginActivity activity;
}
