/*
 * Opens the bind help screen on top of BindActivity when clicked; unlike the close listeners, it
 * does not finish BindActivity, so the bind form stays alive underneath.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiBindHelpActivity;

// Help click listener — opens LxiBindHelpActivity.
final class BindHelpClickListener implements View.OnClickListener {
    final BindActivity activity;

    BindHelpClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LxiBindHelpActivity.class);
        activity.startActivity(intent);
    }
}
