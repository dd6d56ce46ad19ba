/*
 * Closes DisconnectedActivity's scan dialog; scanDialog must already exist or the click throws a
 * NullPointerException.
 */
package com.bellemex.ui.activity;

import android.view.View;

// Dismiss scan dialog listener.
final class DismissClickListener implements View.OnClickListener {
    final DisconnectedActivity activity;

    DismissClickListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.scanDialog.dismiss();
    }
}
