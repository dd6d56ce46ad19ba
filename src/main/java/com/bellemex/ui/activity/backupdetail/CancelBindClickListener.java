/*
 * Cancels binding. It dismisses the no-network dialog, hides the soft keyboard, opens the
 * equipment screen and finishes the bind activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bellemex.ui.activity.ActivityLauncher;

final class CancelBindClickListener implements View.OnClickListener {

    CancelBindClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onClick(View view) {
        activity.dismissNoNetworkDialog();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        ActivityLauncher.openEquipment();
        activity.finish();
    }
}
