/*
 * Handles a click by disabling the next-step button and then sending the password. The response
 * callback re-enables the button on cancel or error.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SecurityBookFieldClearListener implements View.OnClickListener {
    final ModifySecurityBookActivity activity;

    SecurityBookFieldClearListener(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ModifySecurityBookActivity.setButtonEnabled(activity.nextStepView, false);
        ModifySecurityBookActivity.sendPassword(activity);
    }
}
