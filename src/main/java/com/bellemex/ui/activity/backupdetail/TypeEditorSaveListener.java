/*
 * Validates and saves a category name. After the title field is committed, the name must be
 * non-blank, count at least 4 and not already be in typeNames. Only then is the name trimmed and
 * persisted.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.util.ToastUtils;

/**
 * 保存分类名称 对名称进行校验并成功保存的逻辑
 * 
 */
final class TypeEditorSaveListener implements View.OnClickListener {
  final LxiTypeEditorActivity activity;

  TypeEditorSaveListener(LxiTypeEditorActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {

    activity.commitTitle(activity.titleEdit);
    // Blank or whitespace-only input gives the empty-input toast.
    if (!activity.currentName.trim().isEmpty()) {
      // count comes from the text watcher and measures the text as typed, spaces included. A count
      // of 4 passes.
      if (activity.count < 4) {
        ToastUtils.showToastOnUiThread("请输入大于4个字符");
      } else if (activity.typeNames.contains(activity.currentName.trim())) {
        ToastUtils.showToastOnUiThread("该分类已存在，请重新输入");
      } else {
        // The trimmed value is stored back so persistTypeName gets it without spaces.
        activity.currentName = activity.currentName.trim();
        activity.persistTypeName();
      }
    } else {
      ToastUtils.showToastOnUiThread("输入的内容不能为空");
    }
  }
}
