package com.bellemex.ui.activity;

import android.view.View;

/**
 * Closes the forget-password activity's dialog.
 */
final class DismissDialogClickListener2 implements android.view.View.OnClickListener {
    final ForgetPasswordActivity activity;

    public final void onClick(View view) {
        activity.networkDialog.dismiss();
    }

    DismissDialogClickListener2(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
