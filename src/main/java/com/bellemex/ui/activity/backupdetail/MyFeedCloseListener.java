/*
 * Handles a click by finishing the feedback detail activity without setting a result or touching
 * stored feedback.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class MyFeedCloseListener implements View.OnClickListener {
    final MyFeedDetailActivity activity;

    MyFeedCloseListener(MyFeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
