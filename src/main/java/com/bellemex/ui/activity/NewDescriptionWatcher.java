/*
 * Caps the new-book description by GBK length against maxDescLength. It colors the counter red for
 * 1 to 3 bytes and stores the length in groupPosition, which the save click checks.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

/**
 * 新建描述字节限制
 */
final class NewDescriptionWatcher implements TextWatcher {
    final SecurityBookNewActivity newBook;

    NewDescriptionWatcher(SecurityBookNewActivity newbook) {
        newBook = newbook;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // groupPosition is the only copy of the description length that NewBookSaveClickListener
        // reads, so this watcher must be attached for that check to work.
        newBook.groupPosition = StringUtils.gbkLength(editable.toString());
        newBook.descNumView.setText(newBook.groupPosition + "/" + newBook.maxDescLength);
        // Empty text (0) uses the normal color, because an empty description is allowed; only 1 to
        // 3 bytes is flagged.
        if (newBook.groupPosition > 0 && newBook.groupPosition < 4) {
            newBook.descNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        } else {
            newBook.descNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        }
        // For example, a limit of 100 and a pasted text of 130 bytes is cut to at most 100; the
        // retriggered pass then leaves it unchanged.
        if (newBook.groupPosition > newBook.maxDescLength) {
            String title2 = StringUtils.truncateGbk(editable.toString(), newBook.maxDescLength);
            newBook.descEdit.setText(title2);
            newBook.descEdit.setSelection(title2.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
