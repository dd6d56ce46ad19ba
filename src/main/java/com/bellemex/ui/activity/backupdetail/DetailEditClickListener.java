/*
 * Opens the note editor from the detail screen, passing the current securityBook and position to
 * LxiSecurityNoteEditorActivity and starting it for result with request code 99.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class DetailEditClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteDetailActivity activity;

    DetailEditClickListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.resetStatus();
        // The note is marked as updated, so leaving this screen afterwards refreshes the list.
        LxiSecurityNoteDetailActivity.markUpdated(activity);
        Intent intent = new Intent(activity, LxiSecurityNoteEditorActivity.class);
        intent.putExtra("SecurityNote", activity.securityBook);
        intent.putExtra("Position", activity.position);
        activity.startActivityForResult(intent, 99);
        // Pending refreshTask posts are removed from the handler after the editor is launched, so
        // they do not run on the detail screen.
        activity.handler.removeCallbacks(activity.refreshTask);
    }
}
