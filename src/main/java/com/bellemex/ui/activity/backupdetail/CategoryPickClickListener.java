/*
 * Opens the type-selection screen for a result and sends the category text now shown under
 * "ItemCataName" so the picker gets the current choice.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class CategoryPickClickListener implements View.OnClickListener {
    final LxiSecurityBookNewActivity activity;

    CategoryPickClickListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LxiSelectTypeActivity.class);
        intent.putExtra("ItemCataName", activity.categoryView.getText().toString());
        // The reply comes back to the activity under request code 87, the same code
        // TypeSelectClickListener uses.
        activity.startActivityForResult(intent, 87);
    }
}
