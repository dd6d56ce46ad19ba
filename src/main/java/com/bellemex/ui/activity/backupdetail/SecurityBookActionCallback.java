/*
 * Completion callback that implements only the timeout hook, which submits the security book
 * change through submitModify.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class SecurityBookActionCallback implements CompletionCallback {
    final ModifySecurityBookActivity activity;

    SecurityBookActionCallback(ModifySecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout() {
        ModifySecurityBookActivity.submitModify(activity);
    }
}
