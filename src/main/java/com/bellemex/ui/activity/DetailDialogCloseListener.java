/*
 * Dismisses the detail screen's delete dialog when its close control is tapped, leaving the
 * activity open.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class DetailDialogCloseListener implements View.OnClickListener {
    final SecurityNoteDetailActivity activity;

    DetailDialogCloseListener(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.deleteDialog.dismiss();
    }
}
