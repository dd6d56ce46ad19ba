/*
 * Click handler that closes the feedback screen by calling finish on the LxiObserveBackActivity it
 * was built with.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final LxiObserveBackActivity activity;

    BackClickListener(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
