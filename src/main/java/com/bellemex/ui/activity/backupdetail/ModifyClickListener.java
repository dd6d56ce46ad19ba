/*
 * Resets the detail activity's status, cancels its pending hideTask and opens
 * ModifySecurityBookActivity with the current book under securityBook. Unlike the edit button, it
 * starts the activity without asking for a result.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class ModifyClickListener implements View.OnClickListener {

    ModifyClickListener(LxiSecurityBookDetailActivity lxisecuritybookdetailactivity) {
        activity = lxisecuritybookdetailactivity;
    }

    public final void onClick(View v) {
        activity.resetStatus();
        Intent intent = new Intent(activity, ModifySecurityBookActivity.class);
        intent.putExtra("securityBook", activity.book);
        activity.handler.removeCallbacks(activity.hideTask);
        activity.startActivity(intent);
    }

    final LxiSecurityBookDetailActivity activity;

}
