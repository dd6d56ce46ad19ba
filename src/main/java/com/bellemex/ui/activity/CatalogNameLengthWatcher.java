/*
 * Caps the catalog-name input in the book editor by its GBK length, as counted by StringUtils, and
 * shows the count against maxTitleLength.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 输入框字节长度限制
 */
final class CatalogNameLengthWatcher implements TextWatcher {
    final SecurityBookEditorActivity editor;

    CatalogNameLengthWatcher(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = StringUtils.gbkLength(editable.toString());
        // The counter shows the length before any cut, so for one pass it can read above the
        // limit, for example 22/20.
        editor.accountNumView.setText(i + "/" + editor.maxTitleLength);
        if (i > editor.maxTitleLength) {
            String title2 = StringUtils.truncateGbk(editable.toString(), editor.maxTitleLength);
            // setText fires this watcher again; the cut text is within the limit, so the second
            // pass only updates the counter and cannot loop.
            editor.accountEdit.setText(title2);
            // Without this, the cursor would jump to the start after setText; it is placed at the
            // end of the cut text.
            editor.accountEdit.setSelection(title2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
