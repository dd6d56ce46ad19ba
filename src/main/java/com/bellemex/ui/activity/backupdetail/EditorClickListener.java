package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Syncs with the device, then refreshes the editor from the synced state.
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
        activity.syncDevice();
        LxiSecurityNoteEditorActivity.confirmDelete(activity);
    }
}
