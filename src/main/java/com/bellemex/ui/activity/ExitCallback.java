/*
 * Finishes MainActivity when the connection attempt reports failure. A success leaves the activity
 * running and does nothing more.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class ExitCallback
    implements ConnectionCallback
{

    ExitCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onFail()
    {
        activity.finish();
    }

    @Override
    public final void onSucceed()
    {
    }

    final MainActivity activity;
}
