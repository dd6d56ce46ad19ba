/*
 * Click listener for the reset screen's no-network dialog; a click only closes that dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ResetNoNetworkClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    ResetNoNetworkClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noNetworkDialog.dismiss();
    }
}
