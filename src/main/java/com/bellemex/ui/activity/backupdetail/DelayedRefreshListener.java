/*
 * On click, waits 300 ms on the calling thread, then asks the detail activity for the previous
 * entry through requestPreviousDetail.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DelayedRefreshListener implements View.OnClickListener {

    DelayedRefreshListener(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    public final void onClick(View v) {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and the request below still goes out.
            e.printStackTrace();
        }
        LxiSecurityBookDetailActivity.requestPreviousDetail(activity);
    }

    final LxiSecurityBookDetailActivity activity;

}
