/*
 * Validates the editor form on save, then starts the device step. Checks run in order and stop at
 * the first failure: the new-category name length, then the description length, then a duplicate
 * category name. Only when all pass is the keyboard hidden, the confirm dialog shown and
 * verification started.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 编辑图书页面保存修改按钮的点击事件
 */
final class EditorSaveClickListener implements View.OnClickListener {
    final SecurityBookEditorActivity editor;

    EditorSaveClickListener(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        // 检查名称长度是否小于4
        if (editor.newCategoryEdit.getVisibility() == View.VISIBLE && editor.groupCount < 4) {
            ToastUtils.showStringResToast(R.string.book_cataname_less);
        } else if (editor.sortIndex > 0 && editor.sortIndex < 4) {
            ToastUtils.showStringResToast(R.string.book_desc_less);
        } else if (editor.isNew && editor.categories.contains(editor.newCategoryEdit.getText().toString())) {
            ToastUtils.showToastOnUiThread("分类已存在，请重新输入");
        } else {
            SecurityBookEditorActivity.hideKeyboard(editor);
            SecurityBookEditorActivity.showConfirmDialog(editor);
            // Verification starts after the dialog is shown, so the dialog is on screen while the
            // device responds.
            SecurityBookEditorActivity.startVerification(editor);
        }
    }
}
