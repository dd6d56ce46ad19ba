/*
 * Closes the forgot-password screen on click. It first hides the soft keyboard using the clicked
 * view's window token, so the keyboard does not stay open over the previous screen.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardFinishClickListener implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    public final void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.finish();
    }

    HideKeyboardFinishClickListener(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
