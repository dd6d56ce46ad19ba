/*
 * Closes the detail screen, reporting result code 22 when deleted equals 1 so the caller can
 * react; otherwise no result is set.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {

    final SecurityNoteDetailActivity activity;

    DetailBackClickListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.deleted == 1) {
            activity.setResult(22);
        }
        activity.finish();
    }
}
