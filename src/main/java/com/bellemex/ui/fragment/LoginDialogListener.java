package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.ui.activity.LoginActivity;

/**
 * Starts login from the home fragment first, then closes the dialog.
 */
final class LoginDialogListener implements OnClickListener {
    final BindDialogListener bindDialogListener;
    final AlertDialog dialog;

    LoginDialogListener(BindDialogListener HomeFragment, AlertDialog dialog) {
        this.bindDialogListener = HomeFragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.bindDialogListener.homeFragment.getActivity(),
                LoginActivity.class);
        this.bindDialogListener.homeFragment.startActivity(intent);
        this.dialog.dismiss();
    }
}
