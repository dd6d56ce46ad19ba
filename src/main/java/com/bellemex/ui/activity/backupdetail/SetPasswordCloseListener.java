/*
 * Hides the soft keyboard for the clicked view's window and then closes the set-password screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SetPasswordCloseListener implements View.OnClickListener {
    private final LxiSetPasswordActivity activity;

    SetPasswordCloseListener(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        // The literal "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.activity.finish();
    }
}
