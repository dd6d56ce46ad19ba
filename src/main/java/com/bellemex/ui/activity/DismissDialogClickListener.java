/*
 * Closes BindActivity's no-network dialog and leaves the activity open; noNetworkDialog must be
 * non-null when clicked.
 */
package com.bellemex.ui.activity;

import android.view.View;

// Dialog dismiss listener in BindActivity.
final class DismissDialogClickListener implements View.OnClickListener {
    final BindActivity activity;

    DismissDialogClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noNetworkDialog.dismiss();
    }
}
