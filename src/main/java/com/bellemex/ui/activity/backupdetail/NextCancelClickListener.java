/*
 * Resets the next-step activity's status and then finishes it, in that order, each time the owning
 * view is clicked.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class NextCancelClickListener implements View.OnClickListener {
    final LxiSecurityBookNewNextActivity activity;

    NextCancelClickListener(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetStatus();
        activity.finish();
    }
}
