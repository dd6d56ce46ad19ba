/*
 * Closes the login screen on click. It first hides the soft keyboard through the clicked view's
 * window token, so the keyboard does not linger afterwards.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginHideKeyboardClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    public final void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.finish();
    }

    LoginHideKeyboardClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }
}
