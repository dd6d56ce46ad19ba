package com.bellemex.ui.activity;

/**
 * Runs after a scan ends: shows the no-scan panel if not connected and stops any scan animation.
 */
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
        // 8 is GONE and 0 is VISIBLE.
        if(!activity.connected && activity.noScanLayout.getVisibility() == 8)
        {
            activity.noScanLayout.setVisibility(0);
        }
        if(activity.scanAnimLayout.getVisibility() == 0)
        {
            activity.shaderView.stopAnimation();
            activity.scanAnimLayout.setVisibility(8);
            activity.deviceListView.setEmptyView(null);
        }
    }

    final PairListActivity activity;
}
