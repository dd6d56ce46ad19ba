/*
 * Opens the new-note screen for a result with request code 0 when the add control is tapped,
 * without checking any note limit.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class AddNoteClickListener implements View.OnClickListener {
    final SecurityNoteActivity activity;

    AddNoteClickListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, SecurityNoteNewActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
