/*
 * Applies the same capping to the feedback message field. The gbkLength of the text goes into
 * activity.count and is compared with activity.maxMessageLength.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class FeedbackContentWatcher implements TextWatcher {
    final LxiObserveBackActivity activity;

    FeedbackContentWatcher(LxiObserveBackActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        activity.count = StringUtils.gbkLength(s.toString());
        // The shortened text from truncateGbk replaces the field, which re-enters this watcher
        // once more. The caret is then moved to the end and a fixed toast is shown.
        if (activity.count > activity.maxMessageLength) {
            String text = StringUtils.truncateGbk(s.toString(), activity.maxMessageLength);
            activity.messageInput.setText(text);
            activity.messageInput.setSelection(text.length());
            ToastUtils.showToastOnUiThread("\u5df2\u8fbe\u5230\u6700\u5927\u5b57\u6570");
        }
    }
}
