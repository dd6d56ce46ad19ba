/*
 * Opens the new-category editor for a result, unless the category list is already full.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class SelectEditorTypeAddListener implements View.OnClickListener {
    private final LxiSelectEditorTypeActivity activity;

    SelectEditorTypeAddListener(LxiSelectEditorTypeActivity lxiSelectEditorTypeActivity) {
        this.activity = lxiSelectEditorTypeActivity;
    }

    @Override
    public void onClick(View view) {
        // The cap is 21: with 20 categories the editor opens, and with 21 or more the maxed toast
        // is shown and nothing opens.
        if (this.activity.countCategories() >= 21) {
            ToastUtils.showStringResToast(R.string.book_category_maxed);
            return;
        }
        Intent next = new Intent(this.activity, LxiEditorNewTypeActivity.class);
        // Request code 101 lets the activity match the reply when the editor returns; this picker
        // stays open meanwhile.
        this.activity.startActivityForResult(next, 101);
    }
}
