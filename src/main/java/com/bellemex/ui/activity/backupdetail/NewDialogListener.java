/*
 * Connection callback for the new-note screen: a failed connection calls dismissAndFinish on the
 * activity, and success does nothing here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class NewDialogListener
    implements ConnectionCallback
{
    final LxiSecurityNoteNewActivity activity;

    NewDialogListener(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void onFail()
    {
        LxiSecurityNoteNewActivity.dismissAndFinish(activity);
    }

    @Override
    public final void onSucceed()
    {
    }
}
