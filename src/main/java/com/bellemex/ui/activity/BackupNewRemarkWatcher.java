/*
 * Keeps the remark field within activity.bufferSize, measured by StringUtils.gbkLength, and
 * updates the counter text after each edit.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class BackupNewRemarkWatcher implements TextWatcher {

    final BackupNewActivity activity;

    BackupNewRemarkWatcher(BackupNewActivity backupNewActivity) {
        activity = backupNewActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // remain holds the measured GBK length of the whole text, which the counter shows against
        // bufferSize.
        int remain = StringUtils.gbkLength(editable.toString());
        activity.describeText.setText(remain + "/" + activity.bufferSize);
        if (remain > activity.bufferSize) {
            String trimmed = StringUtils.truncateGbk(editable.toString(), activity.bufferSize);
            // setText re-enters afterTextChanged, which refreshes the counter for the trimmed
            // text; the cursor is then moved to the end.
            activity.accountEdit.setText(trimmed);
            activity.accountEdit.setSelection(trimmed.length());
        }
    }
}
