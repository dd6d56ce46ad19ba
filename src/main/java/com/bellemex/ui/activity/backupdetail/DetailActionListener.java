/*
 * When onTimeout fires, asks the detail activity's apiClient to show the security note named by
 * itemTitle, and sends the result to a new DetailResultCallback that holds this listener.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class DetailActionListener
    implements CompletionCallback
{
    final LxiSecurityNoteDetailActivity activity;

    DetailActionListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onTimeout()
    {
        activity.apiClient.showSecurityNote(activity.itemTitle, new DetailResultCallback(this));
    }
}
