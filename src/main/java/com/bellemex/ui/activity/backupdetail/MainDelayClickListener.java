/*
 * On click, shows the exit dialog and posts a MainExitRunnable to the activity's handler with a
 * 2000 ms delay, keeping it in the activity's pendingTask field.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class MainDelayClickListener implements View.OnClickListener { final LxiMainActivity activity;
    MainDelayClickListener(LxiMainActivity a) { activity = a; }
    public final void onClick(View v) {
        LxiMainActivity.showExitDialog(activity);
        final MainDelayClickListener delayListener = this;
        activity.pendingTask = new MainExitRunnable(delayListener);
        activity.handler.postDelayed(activity.pendingTask, 2000L);
    }
}
