/*
 * Closes the new-category editor by finishing it, which drops whatever was typed without saving it
 * or returning a result.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    CloseClickListener(LxiEditorNewTypeActivity editorNewTypeActivity) {
        this.editorActivity = editorNewTypeActivity;
    }

    final LxiEditorNewTypeActivity editorActivity;

    @Override
    public void onClick(View v) {
        editorActivity.finish();
    }
}
