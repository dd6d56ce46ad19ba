/*
 * Ends the scanning display. It shows the no-scan layout while still unconnected, and stops the
 * scan animation if that is still visible.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class PairListUpdateRunnable
    implements Runnable
{

    PairListUpdateRunnable(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void run()
    {
        // The layout is switched only from GONE, so a no-scan layout that is INVISIBLE stays as it
        // is.
        if(!activity.connected && activity.noScanLayout.getVisibility() == View.GONE)
        {
            activity.noScanLayout.setVisibility(View.VISIBLE);
        }
        if(activity.scanAnimLayout.getVisibility() == View.VISIBLE)
        {
            activity.shaderView.stopAnimation();
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.deviceListView.setEmptyView(null);
        }
    }

    final PairListActivity activity;
}
