/*
 * Watches the code field it is attached to and updates the next button after every edit. Only a
 * trimmed length of exactly 6 enables the button with the active blue background; any other length
 * disables it with the disabled drawable.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class ForgetPasswordCodeWatcher implements TextWatcher {
    final ForgetPasswordActivity activity;

    public final void afterTextChanged(Editable editable) {
        // Because of the trim, " 123456 " enables the button, while 5 or 7 characters keep it
        // disabled.
        if (editable.toString().trim().length() == 6) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackground(MyApplication
                    .getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackground(MyApplication
                    .getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    ForgetPasswordCodeWatcher(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
