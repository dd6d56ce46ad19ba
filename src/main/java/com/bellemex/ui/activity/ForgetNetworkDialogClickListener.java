/*
 * Dismisses the forgot-password screen's networkDialog on click; the activity stays open and keeps
 * what the user has typed.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class ForgetNetworkDialogClickListener implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    public final void onClick(View view) {
        activity.networkDialog.dismiss();
    }

    ForgetNetworkDialogClickListener(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
