/*
 * Keeps the new-book description counter in step with the text. Length is measured with
 * StringUtils.gbkLength rather than String.length, stored in pendingIndex, shown as
 * "n/maxDescLength" and coloured; text over the limit is cut back.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class DescCounterWatcher implements TextWatcher {
    final LxiSecurityBookNewActivity activity;

    DescCounterWatcher(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // pendingIndex is also read by SecurityBookSaveClickListener to reject descriptions of 1 to 3 units.
        activity.pendingIndex = StringUtils.gbkLength(s.toString());
        // Example: if gbkLength returns 12 and maxDescLength is 100, the label reads "12/100".
        activity.descCountView.setText(activity.pendingIndex + "/" + activity.maxDescLength);
        // Lengths 1 to 3 turn the counter red; 0 and 4 or more use the normal colour, so an empty
        // description is not flagged.
        if (activity.pendingIndex > 0
                && activity.pendingIndex < 4) {
            activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        } else {
            activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        }
        if (activity.pendingIndex > activity.maxDescLength) {
            // setText moves the cursor, so setSelection puts it back at the end of the shortened
            // text; setText also re-enters this watcher, which recounts the new text.
            String trimmedTitle = StringUtils.truncateGbk(s.toString(), activity.maxDescLength);
            activity.descEdit.setText(trimmedTitle);
            activity.descEdit.setSelection(trimmedTitle.length());
        }
    }
}
