/*
 * Keeps the type editor's name, its GBK length count and the counter label in step with the field.
 * Text whose GBK length goes past titleLimit is truncated in place.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 
 * 保存分类名称 输入框兼容汉字 英文 和符号的处理逻辑
 * 
 */
final class TypeEditorTextWatcher implements TextWatcher {
  final LxiTypeEditorActivity activity;

  TypeEditorTextWatcher(LxiTypeEditorActivity owner) {
    activity = owner;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Both currentName and count are refreshed on every edit, which is what the save listeners
    // read.
    activity.currentName = s.toString();

    activity.count = StringUtils
        .gbkLength(s.toString());

    // For example, count 6 and titleLimit 20 show "6/20".
    activity.numberText.setText(activity.count + "/" + activity.titleLimit);

    // setText fires this watcher again with the shortened text, which updates count and the label
    // once more.
    if (activity.count > activity.titleLimit) {
      String subNameStr = StringUtils.truncateGbk(s.toString(),
          activity.titleLimit);
      activity.titleEdit.setText(subNameStr);
      // The cursor goes to the end of the truncated text. Without this, setText would leave it
      // elsewhere.
      activity.titleEdit.setSelection(subNameStr.length());
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {

  }

}
