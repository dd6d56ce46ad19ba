/*
 * Counts the remark text with StringUtils.gbkLength and shows count/bufferSize. Text over
 * bufferSize is cut with truncateGbk and written into accountEdit, with the cursor placed at its
 * end.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class RemarkCountingTextWatcher implements TextWatcher {
    RemarkCountingTextWatcher(LxiBackupNewActivity activitya) {
        super();
        this.activity = activitya;
    }

    final LxiBackupNewActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        int count = StringUtils.gbkLength(editable.toString());
        activity.numberDescribeText.setText(count + "/" + activity.bufferSize);
        // Example: if bufferSize were 50 and the count 53, the label would read "53/50" before the
        // text is cut to 50.
        if (count > activity.bufferSize) {
            // 截掉超出最大长度的字符
            String text = StringUtils.truncateGbk(editable.toString(), activity.bufferSize);
            activity.accountEdit.setText(text);
            activity.accountEdit.setSelection(text.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }
}
