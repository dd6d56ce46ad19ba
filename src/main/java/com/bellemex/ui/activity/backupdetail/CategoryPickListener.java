/*
 * A click opens the editor-type picker, handing over the category view's current text under
 * ItemCataName.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class CategoryPickListener implements View.OnClickListener {
    final LxiSecurityBookEditorActivity activity;

    CategoryPickListener(LxiSecurityBookEditorActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity,LxiSelectEditorTypeActivity.class);
        intent.putExtra("ItemCataName", activity.categoryView.getText().toString());
        // The picker's reply comes back to the editor's onActivityResult under request code 87.
        activity.startActivityForResult(intent, 87);
    }
}
