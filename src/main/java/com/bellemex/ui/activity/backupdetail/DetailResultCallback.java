/*
 * Result callback for the showSecurityNote request issued by DetailActionListener; it keeps that
 * listener as owner.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class DetailResultCallback
    implements OperationCallback
{
    final DetailActionListener owner;

    DetailResultCallback(DetailActionListener detailactionlistener)
    {
        owner = detailactionlistener;
    }

    @Override
    public final void onResult(Result result)
    {
        result.getResultCode();
    }
}
