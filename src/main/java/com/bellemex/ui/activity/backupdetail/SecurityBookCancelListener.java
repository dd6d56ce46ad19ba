package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Closes the dialog and marks the keyboard open before syncing with the device again.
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
        activity.syncDevice();
    }
}
