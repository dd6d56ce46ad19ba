/*
 * Leaves the pairing-failed screen for the pair list. It starts PairListActivity with no flags or
 * extras and finishes the failed screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.PairListActivity;

final class PairingFailedBackListener implements View.OnClickListener {
    final LxiPairingFailedActivity activity;

    PairingFailedBackListener(LxiPairingFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PairListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
