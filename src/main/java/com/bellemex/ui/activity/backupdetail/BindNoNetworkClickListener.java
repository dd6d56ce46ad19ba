/*
 * Closes the no-network dialog kept on the bind activity; it does nothing else.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BindNoNetworkClickListener implements View.OnClickListener {
    BindNoNetworkClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onClick(View view) {
        // Throws if the activity has not created noNetworkDialog yet.
        activity.noNetworkDialog.dismiss();
    }
}
