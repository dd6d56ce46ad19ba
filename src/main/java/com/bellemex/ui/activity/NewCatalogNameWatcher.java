/*
 * Caps the account field on the new-book screen by GBK length against maxTitleLength and shows a
 * length/limit counter.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

/**
 * 新建页面输入框字节长度限制
 */
final class NewCatalogNameWatcher implements TextWatcher {
    final SecurityBookNewActivity newBook;

    NewCatalogNameWatcher(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = StringUtils.gbkLength(editable.toString());
        // The counter uses the length before any cut, so it can briefly read above the limit, for
        // example 21/20.
        newBook.accountNumView.setText(length + "/" + newBook.maxTitleLength);
        if (length > newBook.maxTitleLength) {
            String str = StringUtils.truncateGbk(editable.toString(), newBook.maxTitleLength);
            // setText calls this watcher again; the shorter text then passes, so it stops after
            // one extra pass.
            newBook.accountEdit.setText(str);
            // The cursor is moved to the end of the cut text, since setText would otherwise reset
            // it.
            newBook.accountEdit.setSelection(str.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
