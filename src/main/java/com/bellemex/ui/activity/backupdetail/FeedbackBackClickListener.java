/*
 * Back-button handler for the feedback detail screen. After a commit it picks a destination from
 * the name stored in MyApplication; otherwise it calls ActivityLauncher.openObserveBack. Every
 * path ends by finishing the activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.MainActivity;

/**
 * Routes back navigation depending on whether the feedback was committed.
 */
final class FeedbackBackClickListener implements View.OnClickListener {
    final LxiFeedBackDetailActivity activity;

    FeedbackBackClickListener(LxiFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isCommit) {
            // Only the two listed names open a screen; any other name just finishes the activity
            // and starts nothing.
            switch (MyApplication.getName()) {
                case "ServiceFragment":
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    break;
                case "LxiServiceFragment":
                    ActivityLauncher.openMain();
                    break;
            }
            activity.finish();
        } else {
            ActivityLauncher.openObserveBack();
            activity.finish();
        }
    }
}
