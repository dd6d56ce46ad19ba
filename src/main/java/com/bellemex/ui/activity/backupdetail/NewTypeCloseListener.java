/*
 * Click handler that closes the new-category screen by finishing the LxiNewTypeActivity it holds.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class NewTypeCloseListener implements View.OnClickListener {
    final LxiNewTypeActivity activity;

    NewTypeCloseListener(LxiNewTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
