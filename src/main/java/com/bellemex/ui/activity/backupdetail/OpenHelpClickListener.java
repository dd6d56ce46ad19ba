/*
 * Opens LxiBindHelpActivity over the bind screen without finishing it, so closing help with
 * HelpCloseClickListener returns to binding.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class OpenHelpClickListener implements View.OnClickListener {
    OpenHelpClickListener(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LxiBindHelpActivity.class);
        activity.startActivity(intent);
    }
}
