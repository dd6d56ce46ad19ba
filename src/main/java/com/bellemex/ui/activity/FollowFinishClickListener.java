/*
 * Finishes FollowActivity on click, returning to whatever screen is below it on the back stack.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class FollowFinishClickListener implements android.view.View.OnClickListener {
    final FollowActivity activity;

    public final void onClick(View view) {
        activity.finish();
    }

    FollowFinishClickListener(FollowActivity followactivity) {
        this.activity = followactivity;
    }
}
