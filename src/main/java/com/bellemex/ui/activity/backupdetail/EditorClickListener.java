/*
 * Delete-button handler for the note editor: it calls showDeleteDialog and then confirmDelete, so
 * the dialog is already showing when the delete step begins.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Shows the delete confirmation dialog.
 */
final class EditorClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteEditorActivity activity;

    EditorClickListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showDeleteDialog();
        LxiSecurityNoteEditorActivity.confirmDelete(activity);
    }
}
