/*
 * Handles a click by opening the activity's reset dialog through showResetDialog, changing no
 * other state.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ModifyPinRetryListener implements View.OnClickListener {
    final ModifyPinActivity activity;

    ModifyPinRetryListener(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ModifyPinActivity.showResetDialog(activity);
    }
}
