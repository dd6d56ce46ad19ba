/*
 * Opens the editor-type picker on click and passes the current text of the editor's category view
 * as ItemCataName.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class CategoryDialogListener implements View.OnClickListener {
    final LxiSecurityBookEditorActivity activity;

    CategoryDialogListener(LxiSecurityBookEditorActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity,LxiSelectEditorTypeActivity.class);
        intent.putExtra("ItemCataName", activity.categoryView.getText().toString());
        // Request code 87 lets the editor's onActivityResult tell this picker's reply apart from
        // others.
        activity.startActivityForResult(intent, 87);
    }
}
