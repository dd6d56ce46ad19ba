/*
 * Click handler that only dismisses the activity's noBindDialog; the field is read at click time,
 * so the dialog must exist by then.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DismissNoBindDialogClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;

    DismissNoBindDialogClickListener(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.noBindDialog.dismiss();
    }
}
