/*
 * Connection callback for the editor: a failed connection calls the activity's dismissAndFinish,
 * and success does nothing here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class EditorDialogListener
    implements ConnectionCallback
{
    final LxiSecurityNoteEditorActivity activity;

    EditorDialogListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onFail()
    {
        activity.dismissAndFinish();
    }

    @Override
    public final void onSucceed()
    {
    }
}
