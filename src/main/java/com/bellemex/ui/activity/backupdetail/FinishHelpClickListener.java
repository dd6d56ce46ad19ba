/*
 * Click handler for the add-book help screen that finishes LxiAddBookHelpActivity on any click.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class FinishHelpClickListener implements View.OnClickListener {
    FinishHelpClickListener(LxiAddBookHelpActivity activitya) {
        this.activity = activitya;
    }


    final LxiAddBookHelpActivity activity;

    @Override
    public final void onClick(View view) {

        activity.finish();
    }
}
