/*
 * Reads the trimmed user entry on click and, when it is non-empty, asks AuthorActivity to send a
 * verification code and then show and start its countdown.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class AuthorClickListener
    implements android.view.View.OnClickListener
{

    AuthorClickListener(AuthorActivity authoractivity)
    {
        activity = authoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        String user = activity.userInput.getText().toString().trim();
        // Input made only of spaces trims to length zero, so it is refused here like an empty
        // field.
        if(user.length() == 0)
        {
            activity.userInput.requestFocus();
            ToastUtils.showStringResToast(R.string.author_hint_user);
            return;
        } else
        {
            // The countdown is shown and started only after the send call, so a refused entry
            // never starts it.
            AuthorActivity.sendVerifyCode(activity, user);
            AuthorActivity.showCountdown(activity);
            AuthorActivity.startCountdown(activity);
            return;
        }
    }

    final AuthorActivity activity;
}
