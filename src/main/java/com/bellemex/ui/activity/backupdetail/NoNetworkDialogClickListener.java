/*
 * Dismisses the no-network dialog that showNoNetworkDialog opened, leaving the register screen
 * open underneath.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class NoNetworkDialogClickListener implements View.OnClickListener {

    final LxiRegistActivity activity;

    NoNetworkDialogClickListener(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
