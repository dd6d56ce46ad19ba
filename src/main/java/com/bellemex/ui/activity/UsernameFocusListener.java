/*
 * Shows the account hint toast when the account field loses focus while holding an invalid trimmed
 * value. Gaining focus, or a valid value, does nothing. The same isValidAccount check also gates
 * both click listeners.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class UsernameFocusListener implements android.view.View.OnFocusChangeListener {
    final ForgetPasswordActivity activity;

    public final void onFocusChange(View view, boolean flag) {
        if (!flag && !ForgetPasswordActivity.isValidAccount(activity.phoneInput.getText().toString().trim())) {
            ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
        }
    }

    UsernameFocusListener(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
