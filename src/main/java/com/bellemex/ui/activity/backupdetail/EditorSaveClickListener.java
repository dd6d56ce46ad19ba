/*
 * Click handler that hides the keyboard for the description field, then finishes the editor
 * activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class EditorSaveClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteEditorActivity activity;

    EditorSaveClickListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        LxiSecurityNoteEditorActivity.hideKeyboard(activity, activity.descEdit);
        activity.finish();
    }
}
