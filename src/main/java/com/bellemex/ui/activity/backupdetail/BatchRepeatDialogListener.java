/*
 * Connection callback for the repeat screen. Success needs no action, while failure dismisses the
 * import dialog if it is still showing and then finishes the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

final class BatchRepeatDialogListener
    implements ConnectionCallback
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatDialogListener(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onSucceed()
    {
    }

    public final void onFail()
    {
        if(activity.importDialog != null && activity.importDialog.isShowing())
            activity.importDialog.dismiss();
        activity.finish();
    }
}
