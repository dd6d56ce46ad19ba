package com.bellemex.ui.activity;

import android.view.View;

/**
 * Shows the delete dialog and restarts its countdown from the start, then polls the device.
 */
final class DetailReloadClickListener implements View.OnClickListener {
    final SecurityNoteDetailActivity activity;

    DetailReloadClickListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SecurityNoteDetailActivity.showDeleteDialog(activity);
        SecurityNoteDetailActivity.resetCountdown(activity);
        SecurityNoteDetailActivity.startCountdown(activity);
        SecurityNoteDetailActivity.waitForDeleteResult(activity);
    }
}
