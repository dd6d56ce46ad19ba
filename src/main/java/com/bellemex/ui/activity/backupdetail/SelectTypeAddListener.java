/*
 * Opens the new-category screen and closes this picker, unless 21 or more categories already
 * exist. In that case a maxed toast is shown and the picker stays open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class SelectTypeAddListener implements View.OnClickListener {
    private final LxiSelectTypeActivity activity;

    SelectTypeAddListener(LxiSelectTypeActivity typeActivity) {
        this.activity = typeActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.countCategories() >= 21) {
            ToastUtils.showStringResToast(R.string.book_category_maxed);
            return;
        }
        Intent next = new Intent(this.activity, LxiNewTypeActivity.class);
        // Unlike the editor picker, no request code is used and this picker finishes itself, so no
        // result comes back to it.
        this.activity.startActivity(next);
        this.activity.finish();
    }
}
