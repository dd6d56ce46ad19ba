/*
 * Shows a toast when the username field loses focus while blank. Gaining focus does nothing.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class LoginUsernameFocusListener
    implements android.view.View.OnFocusChangeListener
{

    LoginUsernameFocusListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        // A false flag means focus was lost. The text is trimmed first, so a field holding only
        // spaces also counts as blank.
        if(!flag && !LoginActivity.isNotEmpty(activity.userInput.getText().toString().trim()))
        {
            ToastUtils.showStringResToast(R.string.login_username_content);
        }
    }

    final LoginActivity activity;
}
