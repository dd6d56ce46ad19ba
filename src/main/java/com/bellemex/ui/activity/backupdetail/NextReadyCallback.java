/*
 * Completion callback whose onTimeout saves the security book through the activity's static
 * saveSecurityBook, so the timeout leads straight to the save.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.CompletionCallback;

final class NextReadyCallback implements CompletionCallback {
    final LxiSecurityBookNewNextActivity activity;

    NextReadyCallback(LxiSecurityBookNewNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        LxiSecurityBookNewNextActivity.saveSecurityBook(activity);
    }
}
