/*
 * Opens the note editor from the detail screen, passing the note, its list position, title and
 * description as extras.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

final class DetailEditClickListener implements View.OnClickListener {
    final SecurityNoteDetailActivity activity;

    DetailEditClickListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Closes a showing delete dialog and its countdown before the editor opens.
        activity.dismissDeleteDialog();
        Intent intent = new Intent(activity, SecurityNoteEditorActivity.class);
        intent.putExtra("SecurityNote", activity.note);
        intent.putExtra("Position", activity.position);
        intent.putExtra("mtTitle", activity.title);
        intent.putExtra("mtDescribe", activity.description);
        // Request code 99 lets the detail screen tell the editor's result apart from others it
        // receives.
        activity.startActivityForResult(intent, 99);
    }
}
