/*
 * Dismisses the set-password screen's dialog, held in the host's dialog field, when its cancel
 * button is tapped.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 释放监听
 *
 */
final class SetPasswordDialogCancelListener implements View.OnClickListener {

    private final SetPasswordActivity host;

    SetPasswordDialogCancelListener(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }

}
