package com.bellemex.ui.activity;

import android.view.View;

/**
 * Restarts the countdown from the start, then reconnects to the device.
 */
final class DetailReloadClickListener implements View.OnClickListener {
    final SecurityNoteDetailActivity activity;

    DetailReloadClickListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.resetCountdown();
        activity.startCountdown();
        activity.reconnect();
    }
}
