/*
 * Opens the add-book help screen when the owning view is clicked, starting it from the held
 * next-step activity with no extras and no result expected.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class AddBookHelpClickListener implements View.OnClickListener {
    final LxiSecurityBookNewNextActivity activity;

    AddBookHelpClickListener(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent itx = new Intent(activity, LxiAddBookHelpActivity.class);
        activity.startActivity(itx);
    }
}
