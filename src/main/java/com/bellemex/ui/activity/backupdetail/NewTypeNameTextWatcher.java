/*
 * Tracks the typed category name for LxiEditorNewTypeActivity. On each change it stores the text
 * and its GBK length, updates the counter as length/max, and truncates text that is longer than
 * the maximum.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 创建新类别名文本输入监听器
 */
final class NewTypeNameTextWatcher implements TextWatcher {

    NewTypeNameTextWatcher(LxiEditorNewTypeActivity lxiEditorNewTypeActivity) {
        this.editorActivity = lxiEditorNewTypeActivity;
    }

    final LxiEditorNewTypeActivity editorActivity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editorActivity.category = s.toString();
        editorActivity.inputLimit = StringUtils.gbkLength(s.toString());
        editorActivity.countText.setText(editorActivity.inputLimit + "/" + editorActivity.maxNameLength);

        // Setting the truncated text calls this watcher again with the shorter value, which
        // updates category, inputLimit and the counter. The cursor is then moved to the end of the
        // new text.
        if (editorActivity.inputLimit > editorActivity.maxNameLength) {
            String newString = StringUtils.truncateGbk(s.toString(), editorActivity.maxNameLength);
            editorActivity.categoryEdit.setText(newString);
            editorActivity.categoryEdit.setSelection(newString.length());
        }
    }
}
