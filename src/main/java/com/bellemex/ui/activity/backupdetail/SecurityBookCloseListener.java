/*
 * Close handler that resets the security book screen's status before finishing it, while the
 * activity is still live.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SecurityBookCloseListener implements View.OnClickListener {
    final ModifySecurityBookActivity activity;

    SecurityBookCloseListener(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetStatus();
        activity.finish();
    }
}
