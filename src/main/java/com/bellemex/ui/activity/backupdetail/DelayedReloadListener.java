/*
 * On click, waits 300 ms on the calling thread, then asks the detail activity for the next entry
 * through requestNextDetail.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DelayedReloadListener implements View.OnClickListener {

    DelayedReloadListener(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    public final void onClick(View v) {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and the request below still goes out.
            e.printStackTrace();
        }
        LxiSecurityBookDetailActivity.requestNextDetail(activity);
    }

    final LxiSecurityBookDetailActivity activity;

}
