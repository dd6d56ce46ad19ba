/*
 * Click handler that closes the password-success screen by finishing it, with no navigation or
 * result set.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class PasswordSuccessFinishListener implements View.OnClickListener {
    final LxiModifyPasswordSuccessActivity activity;

    PasswordSuccessFinishListener(LxiModifyPasswordSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
