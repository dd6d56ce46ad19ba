/*
 * Tracks the category-name field. It stores the text in activity.category and its gbkLength in
 * activity.count, shows "count/maxLength" in numberText, and cuts over-long input with
 * truncateGbk. NewTypeSaveClickListener later reads category and count.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class NewTypeNameWatcher implements TextWatcher {
    final LxiNewTypeActivity activity;

    NewTypeNameWatcher(LxiNewTypeActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        activity.category = s.toString();
        activity.count = StringUtils.gbkLength(s.toString());
        activity.numberText.setText(activity.count + "/" + activity.maxLength);
        // Writing the shortened text back runs this watcher again, which refreshes category, count
        // and the counter.
        if (activity.count > activity.maxLength) {
            String text = StringUtils.truncateGbk(s.toString(), activity.maxLength);
            activity.categoryInput.setText(text);
            activity.categoryInput.setSelection(text.length());
        }
    }
}
