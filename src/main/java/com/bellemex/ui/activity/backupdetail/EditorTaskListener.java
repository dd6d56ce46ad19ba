/*
 * Completion callback whose onTimeout calls updateNote on the editor activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class EditorTaskListener
    implements CompletionCallback
{
    final LxiSecurityNoteEditorActivity activity;

    EditorTaskListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onTimeout()
    {
        LxiSecurityNoteEditorActivity.updateNote(activity);
    }
}
