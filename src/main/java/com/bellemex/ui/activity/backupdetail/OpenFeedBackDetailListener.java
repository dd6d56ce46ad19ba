/*
 * Opens the feedback detail screen without extras and without finishing, so pressing back returns
 * to the feedback form.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class OpenFeedBackDetailListener implements View.OnClickListener {
    final LxiObserveBackActivity activity;

    OpenFeedBackDetailListener(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LxiFeedBackDetailActivity.class);
        activity.startActivity(intent);
    }
}
