/*
 * Completion callback whose onTimeout asks the editor activity to call requestOriginalNote.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class EditorNotifyListener
    implements CompletionCallback
{
    final LxiSecurityNoteEditorActivity activity;

    EditorNotifyListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onTimeout()
    {
        LxiSecurityNoteEditorActivity.requestOriginalNote(activity);
    }
}
