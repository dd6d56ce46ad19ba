/*
 * Click handler that dismisses activity.resetSuccessDialog, clears BaseActivity's cached data,
 * opens LxiSetPinActivity and finishes the reset screen, which takes it off the back stack.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.BaseActivity;

final class ResetDoneClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    ResetDoneClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetSuccessDialog.dismiss();
        BaseActivity.clearCachedData();
        Intent intent = new Intent(activity,
                LxiSetPinActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
