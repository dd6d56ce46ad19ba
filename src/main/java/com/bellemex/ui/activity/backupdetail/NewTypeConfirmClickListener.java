/*
 * Checks a new category name and passes it to the security-book editor. The keyboard is hidden
 * first. A null name, a blank name, a length under four or a name already in categories each show
 * a toast and stop. A valid name is trimmed, sent to the editor with a new index, and this screen
 * finishes.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.util.ToastUtils;

/**
 * 创建新类别确认监听器
 */
final class NewTypeConfirmClickListener implements View.OnClickListener {

    NewTypeConfirmClickListener(LxiEditorNewTypeActivity lxiEditorNewTypeActivity) {
        this.editorActivity = lxiEditorNewTypeActivity;
    }

    final LxiEditorNewTypeActivity editorActivity;

    @Override
    public void onClick(View v) {
        editorActivity.hideKeyboard(editorActivity.categoryEdit);
        if (editorActivity.category == null) {
            ToastUtils.showToastOnUiThread("请输入类别");
        } else if (!editorActivity.category.trim().isEmpty()) {
            // inputLimit comes from NewTypeNameTextWatcher and is measured on the untrimmed text,
            // while the duplicate check below compares the trimmed name.
            if (editorActivity.inputLimit < 4) {
                ToastUtils.showToastOnUiThread("请输入大于4个字符");
            } else if (editorActivity.categories.contains(editorActivity.category.trim())) {
                ToastUtils.showToastOnUiThread("您输入的名称已重复，请重新输入");
            } else {
                editorActivity.category = editorActivity.category.trim();
                Intent intent = new Intent(editorActivity, LxiSecurityBookEditorActivity.class);
                // The editor below takes the new category in onNewIntent instead of a fresh copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isNewType", true);
                intent.putExtra("itemCataName", editorActivity.category);
                // The new category id is the current list size, so 5 existing categories give id
                // 5.
                intent.putExtra("itemCataID", editorActivity.categories.size());
                editorActivity.startActivity(intent);
                editorActivity.finish();
            }
        } else {
            ToastUtils.showToastOnUiThread("输入的分类名称不能为空");
        }
    }
}
