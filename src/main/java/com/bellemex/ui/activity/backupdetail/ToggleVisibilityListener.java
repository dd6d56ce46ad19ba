/*
 * Flips activity.inputFlag on each click. When the flag becomes true it shows imageLayout and
 * titleText, and when it becomes false it hides both with GONE, so the two views always change
 * together.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final LxiModifyDeviceNameActivity activity;

    ToggleVisibilityListener(LxiModifyDeviceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.inputFlag) {
            activity.imageLayout.setVisibility(View.VISIBLE);
            activity.titleText.setVisibility(View.VISIBLE);
            activity.inputFlag = true;
        } else {
            activity.imageLayout.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.GONE);
            activity.inputFlag = false;
        }
    }
}
