package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Closes the dialog and marks the keyboard open before attaching the status listener again.
 */
final class SecurityBookCancelListener implements View.OnClickListener {
    final ModifySecurityBookActivity activity;

    SecurityBookCancelListener(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        activity.keyboardOpened = true;
        activity.attachStatusListener();
    }
}
