/*
 * Closes the category picker when its close view is clicked; no selection is stored first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SelectTypeCloseListener implements View.OnClickListener {
    private final LxiSelectTypeActivity activity;

    SelectTypeCloseListener(LxiSelectTypeActivity typeActivity) {
        this.activity = typeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
