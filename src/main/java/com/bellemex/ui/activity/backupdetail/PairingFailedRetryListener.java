/*
 * Retry path from the pairing-failed screen. It takes the same steps as the back handler, opening
 * PairListActivity and finishing the current screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.PairListActivity;

final class PairingFailedRetryListener implements View.OnClickListener {

    final LxiPairingFailedActivity activity;

    PairingFailedRetryListener(LxiPairingFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PairListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
