/*
 * Closes the bind help screen by finishing LxiBindHelpActivity, which returns to the screen that
 * opened it, such as the bind screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
    HelpCloseClickListener(LxiBindHelpActivity lxiBindHelpActivity) {
        this.helpActivity = lxiBindHelpActivity;
    }

    final LxiBindHelpActivity helpActivity;

    @Override
    public final void onClick(View v) {
        helpActivity.finish();
    }
}
