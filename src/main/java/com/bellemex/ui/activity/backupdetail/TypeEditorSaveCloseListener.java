/*
 * Button handler that commits the title field and then closes the type editor.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 保存分类名称， 退出当前页面过程中的按键事件监听
 * 
 */
final class TypeEditorSaveCloseListener implements View.OnClickListener {
  final LxiTypeEditorActivity activity;

  TypeEditorSaveCloseListener(LxiTypeEditorActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    // The commit runs before finish, so the field's text is handed over while the activity is
    // still open.
    activity.commitTitle(activity.titleEdit);
    activity.finish();
  }
}
