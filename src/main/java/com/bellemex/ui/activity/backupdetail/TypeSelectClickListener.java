/*
 * Opens the type-selection screen for a result and passes the category text now shown under
 * "ItemCataName".
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class TypeSelectClickListener implements View.OnClickListener {
    final LxiSecurityBookNewActivity activity;

    TypeSelectClickListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LxiSelectTypeActivity.class);
        intent.putExtra("ItemCataName", activity.categoryView.getText().toString());
        // Uses request code 87, the same as CategoryPickClickListener, so both launches return the
        // same way.
        activity.startActivityForResult(intent, 87);
    }
}
