/*
 * Closes the editor category picker when its close view is clicked, without storing a choice or
 * setting a result first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SelectEditorTypeCloseListener implements View.OnClickListener {
    private final LxiSelectEditorTypeActivity activity;

    SelectEditorTypeCloseListener(LxiSelectEditorTypeActivity lxiSelectEditorTypeActivity) {
        this.activity = lxiSelectEditorTypeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
