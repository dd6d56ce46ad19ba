/*
 * Click handler that releases the activity's wake lock before finishing it, so leaving the
 * firmware screen does not keep the device awake.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class FirmwareCancelClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;

    FirmwareCancelClickListener(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.releaseWakeLock();
        activity.finish();
    }
}
