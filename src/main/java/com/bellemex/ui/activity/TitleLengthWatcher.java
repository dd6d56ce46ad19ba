/*
 * Caps the editor's new-category name by GBK length against maxAccountLength. It colors the
 * counter red below 4 bytes and stores the length in groupCount for the save check.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 分组名称字节长度限制
 */
final class TitleLengthWatcher implements TextWatcher {
    final SecurityBookEditorActivity editor;

    TitleLengthWatcher(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // groupCount is read by EditorSaveClickListener, which blocks saving below 4 only while
        // newCategoryEdit is visible.
        editor.groupCount = StringUtils.gbkLength(editable.toString());
        editor.sortCountView.setText(editor.groupCount + "/" + editor.maxAccountLength);
        // An empty name (0) also shows red, because 0 is below 4.
        if (editor.groupCount >= 4) {
            editor.sortCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            editor.sortCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        // For example, with a limit of 20, a 23-byte name is cut back to at most 20 bytes.
        if (editor.groupCount > editor.maxAccountLength) {
            String title2 = StringUtils.truncateGbk(editable.toString(), editor.maxAccountLength);
            // The cut text is written to newCategoryEdit, so this watcher must be attached to that
            // field; the retriggered pass then fits the limit.
            editor.newCategoryEdit.setText(title2);
            editor.newCategoryEdit.setSelection(title2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
