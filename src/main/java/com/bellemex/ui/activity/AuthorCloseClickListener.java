/*
 * Closes the author screen on click; when the static AuthorActivity callback is set,
 * onSecondaryAction runs on it before the activity finishes.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class AuthorCloseClickListener implements android.view.View.OnClickListener {
    final AuthorActivity activity;

    public final void onClick(View view) {
        if (AuthorActivity.callback != null) {
            AuthorActivity.callback.onSecondaryAction();
        }
        activity.finish();
    }

    AuthorCloseClickListener(AuthorActivity authoractivity) {
        this.activity = authoractivity;
    }
}
