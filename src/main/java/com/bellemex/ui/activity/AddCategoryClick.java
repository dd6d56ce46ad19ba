/*
 * Switches the editor between picking an existing category from the spinner and typing a new one.
 * The isNew flag on the activity records which mode is showing, and the add/minus icon on
 * addCategoryView mirrors it.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 添加新分类点击事件处理
 */
final class AddCategoryClick implements View.OnClickListener {
    final SecurityBookEditorActivity activity;

    AddCategoryClick(SecurityBookEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This runs before either branch, so at 21 or more categories even leaving new-category
        // mode is blocked.
        if (activity.countCategories() >= 21) {
            ToastUtils.showStringResToast(R.string.book_category_maxed);
        } else if (!activity.isNew) {
            activity.sortSpinner.setVisibility(View.GONE);
            activity.newCategoryEdit.setVisibility(View.VISIBLE);
            activity.sortCountView.setVisibility(View.VISIBLE);
            activity.newCategoryEdit.requestFocus();
            activity.addCategoryView.setImageResource(R.drawable.image_minus);
            // isNew flips last so the next click takes the opposite branch.
            activity.isNew = true;
        } else {
            activity.sortSpinner.setVisibility(View.VISIBLE);
            activity.newCategoryEdit.setVisibility(View.GONE);
            activity.sortCountView.setVisibility(View.GONE);
            activity.addCategoryView.setImageResource(R.drawable.image_add);
            // Clearing the text drops any half-typed name when leaving new-category mode.
            activity.newCategoryEdit.setText("");
            activity.isNew = false;
        }
    }
}
