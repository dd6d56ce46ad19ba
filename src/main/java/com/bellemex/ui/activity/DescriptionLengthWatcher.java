/*
 * Caps the editor's description by GBK length against maxDescLength. It colors the counter red for
 * a too-short but non-empty text, and stores the length in sortIndex for the save check.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 分组描述字节长度限制
 */
final class DescriptionLengthWatcher implements TextWatcher {
    final SecurityBookEditorActivity editor;

    DescriptionLengthWatcher(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // sortIndex holds the description's GBK byte length, which the save check reads; the
        // category index sent to the device is categoryCount.
        editor.sortIndex = StringUtils.gbkLength(editable.toString());
        editor.descNumView.setText(editor.sortIndex + "/" + editor.maxDescLength);
        // Red shows for lengths 1 to 3 only; an empty description (0) counts as valid. For
        // example, length 2 shows red and length 4 shows normal text.
        if (editor.sortIndex > 0 && editor.sortIndex < 4) {
            editor.descNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        } else {
            editor.descNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        }
        // As with the name fields, the cut text retriggers this watcher once, then the length is
        // within maxDescLength.
        if (editor.sortIndex > editor.maxDescLength) {
            String title2 = StringUtils.truncateGbk(editable.toString(), editor.maxDescLength);
            editor.descEdit.setText(title2);
            editor.descEdit.setSelection(title2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
