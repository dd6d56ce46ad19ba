/*
 * Handles the device's reply to a note update: on result code 0 it hides the keyboard for descEdit
 * and passes the result to handleUpdateResult, and other codes are ignored here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class EditorSaveResultListener
    implements OperationCallback
{
    final LxiSecurityNoteEditorActivity activity;

    EditorSaveResultListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onResult(Result result)
    {
        if(result.getResultCode() == 0)
        {
            LxiSecurityNoteEditorActivity.hideKeyboard(activity, activity.descEdit);
            LxiSecurityNoteEditorActivity.handleUpdateResult(activity, result);
        }
    }
}
