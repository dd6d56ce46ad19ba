/*
 * Caps the new-book title by GBK length against maxAccountLength. It colors the counter red below
 * 4 bytes and stores the length in groupCount for the save check.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 新建图书标题字节限制
 */
final class NewTitleLengthWatcher implements TextWatcher {
    final SecurityBookNewActivity newBook;

    NewTitleLengthWatcher(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // groupCount is read by NewBookSaveClickListener; a title under 4 bytes blocks saving.
        newBook.groupCount = StringUtils.gbkLength(editable.toString());
        newBook.titleNumView.setText(newBook.groupCount + "/" + newBook.maxAccountLength);
        // Unlike the description, an empty title (0) is shown red, since the title is required.
        if (newBook.groupCount >= 4) {
            newBook.titleNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            newBook.titleNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        // Truncation uses maxAccountLength, so the counter and the cut share one limit.
        if (newBook.groupCount > newBook.maxAccountLength) {
            String title2 = StringUtils.truncateGbk(editable.toString(), newBook.maxAccountLength);
            // The cut text fires this watcher once more and then fits, so there is no loop.
            newBook.titleEdit.setText(title2);
            newBook.titleEdit.setSelection(title2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
