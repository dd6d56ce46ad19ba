/*
 * Dismisses the emergency screen's networkDialog on click; the activity itself stays open.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DismissEmergencyDialogClickListener implements android.view.View.OnClickListener {
    final GetEmergencyActivity activity;

    public final void onClick(View view) {
        activity.networkDialog.dismiss();
    }

    DismissEmergencyDialogClickListener(GetEmergencyActivity getemergencyactivity) {
        this.activity = getemergencyactivity;
    }
}
