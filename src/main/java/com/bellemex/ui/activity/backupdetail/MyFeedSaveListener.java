package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Deletes this feedback (keyed by its time) before returning result code 12 to the caller.
 */
final class MyFeedSaveListener implements View.OnClickListener {
    final MyFeedDetailActivity activity;

    MyFeedSaveListener(MyFeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feedbackHelper.deleteFeedback(activity.feedInfo.getTime());
        activity.setResult(0xC);
        activity.finish();
    }
}
