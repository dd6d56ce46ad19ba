/*
 * Opens the book editor for the shown entry, passing the book and its group and child positions,
 * and waits for its result under request code 100.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final LxiSecurityBookDetailActivity activity;

    EditClickListener(LxiSecurityBookDetailActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View arg0) {
        activity.resetStatus();
        Intent intent = new Intent();
        intent.putExtra("SecurityBook", activity.book);
        intent.putExtra("GroupPosition", activity.groupPosition);
        intent.putExtra("ChildPosition", activity.childPosition);
        intent.setClass(activity, LxiSecurityBookEditorActivity.class);
        activity.startActivityForResult(intent, 100);
        // The pending hideTask is taken off the handler after the editor starts, so it does not
        // fire while the editor is in use.
        activity.handler.removeCallbacks(activity.hideTask);
    }
}
