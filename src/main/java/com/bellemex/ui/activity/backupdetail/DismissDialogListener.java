/*
 * Handles a click by dismissing the activity's reset dialog, leaving the PIN screen open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final ModifyPinActivity activity;

    DismissDialogListener(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetDialog.dismiss();
    }
}
