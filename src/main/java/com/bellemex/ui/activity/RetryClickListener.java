/*
 * A tap closes the note screen through closeOnTimeout, the same path a failed connection or
 * exhausted retries take.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SecurityNoteActivity activity;

    RetryClickListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        SecurityNoteActivity.closeOnTimeout(activity);
    }
}
