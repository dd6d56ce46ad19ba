/*
 * Records the spinner choice in the editor as a category name plus the matching entry from
 * categoryIds.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择图书所属分类的监听事件
 */
final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final SecurityBookEditorActivity editor;

    CategorySelectedListener(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // categories and categoryIds are read at the same index, so both lists must stay the same
        // length and order.
        editor.cataName = editor.categories.get(position);
        editor.categoryCount = editor.categoryIds.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
