/*
 * Dismisses the activity's no-network dialog when its button is clicked; the set-password screen
 * stays open and no retry is started.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SetPasswordDialogDismissListener implements View.OnClickListener {
    private final LxiSetPasswordActivity activity;

    SetPasswordDialogDismissListener(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.noNetworkDialog.dismiss();
    }
}
