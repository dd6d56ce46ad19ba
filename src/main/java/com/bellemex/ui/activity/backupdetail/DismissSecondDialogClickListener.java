/*
 * Click handler that only dismisses the activity's firmwareSuccessDialog, read from the field when
 * clicked, so that dialog must already be created.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissSecondDialogClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;

    DismissSecondDialogClickListener(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.firmwareSuccessDialog.dismiss();
    }
}
