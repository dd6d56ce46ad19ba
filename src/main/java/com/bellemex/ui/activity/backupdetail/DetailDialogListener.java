/*
 * Connection callback for the detail screen: a failed connection closes the dialog and finishes
 * the activity through closeDialogAndFinish, and success does nothing here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class DetailDialogListener
    implements ConnectionCallback
{
    final LxiSecurityNoteDetailActivity activity;

    DetailDialogListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onFail()
    {
        LxiSecurityNoteDetailActivity.closeDialogAndFinish(activity);
    }

    @Override
    public final void onSucceed()
    {
    }
}
