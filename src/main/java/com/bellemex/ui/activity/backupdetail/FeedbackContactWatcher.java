/*
 * Caps the contact field of the feedback screen at activity.maxContactLength. After each edit it
 * measures the text with StringUtils.gbkLength and stores that length in activity.lastLength.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class FeedbackContactWatcher implements TextWatcher {
    final LxiObserveBackActivity activity;

    FeedbackContactWatcher(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        activity.lastLength = StringUtils.gbkLength(s.toString());
        // When over the cap, the text is cut with truncateGbk and written back, with the caret
        // moved to its end. Calling setText runs this watcher again on the shortened text, and a
        // fixed toast follows.
        if (activity.lastLength > activity.maxContactLength) {
            String text = StringUtils.truncateGbk(s.toString(), activity.maxContactLength);
            activity.contactInput.setText(text);
            activity.contactInput.setSelection(text.length());
            ToastUtils.showToastOnUiThread("\u5df2\u8fbe\u5230\u6700\u5927\u5b57\u6570");
        }
    }
}
