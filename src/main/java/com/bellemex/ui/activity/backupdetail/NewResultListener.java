/*
 * Handles the device's reply to an add-note request: result code 0 is passed to handleAddResult,
 * and any other code is ignored here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class NewResultListener
    implements OperationCallback
{
    final LxiSecurityNoteNewActivity activity;

    NewResultListener(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        if(result.getResultCode() == 0)
            LxiSecurityNoteNewActivity.handleAddResult(activity, result);
    }
}
