package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Closes the no-network dialog.
 */
final class DismissDialogClickListener6 implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    DismissDialogClickListener6(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noNetworkDialog.dismiss();
    }
}
