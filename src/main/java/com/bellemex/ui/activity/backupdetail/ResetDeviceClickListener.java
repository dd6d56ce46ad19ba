/*
 * Handles a click by opening the device reset screen flagged as coming from PIN modification. It
 * then dismisses the reset dialog and finishes the PIN screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class ResetDeviceClickListener implements View.OnClickListener {
    final ModifyPinActivity activity;

    ResetDeviceClickListener(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent resetIntent = new Intent(activity, LxiResetDeviceActivity.class);
        resetIntent.putExtra("isModifyPin", true);
        activity.startActivity(resetIntent);
        // The dialog is dismissed before finish so that it is not left attached to a finishing
        // activity.
        activity.resetDialog.dismiss();
        activity.finish();
    }
}
