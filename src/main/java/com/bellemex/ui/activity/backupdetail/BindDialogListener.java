/*
 * Connection callback for the bind screen. Success is ignored, while failure closes the no-network
 * dialog and finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class BindDialogListener
    implements ConnectionCallback
{

    final LxiBindActivity activity;

    BindDialogListener(LxiBindActivity lxibindactivity)
    {
        activity = lxibindactivity;
    }

    public final void onSucceed()
    {
    }

    public final void onFail()
    {
        activity.dismissNoNetworkDialog();
        activity.finish();
    }
}
