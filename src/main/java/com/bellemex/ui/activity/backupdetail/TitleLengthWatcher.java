/*
 * Tracks the new-book title field. It measures the trimmed text with gbkLength into
 * pendingPosition, shows "n/maxTitleLength", colours the counter and cuts titles past the limit.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class TitleLengthWatcher implements TextWatcher {
    final LxiSecurityBookNewActivity activity;

    TitleLengthWatcher(LxiSecurityBookNewActivity activity) {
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
        activity.pendingPosition = StringUtils.gbkLength(s.toString().trim());
        // Example: a trimmed length of 2 with a maxTitleLength of 20 reads "2/20" in red.
        activity.titleCountView.setText(activity.pendingPosition + "/" + activity.maxTitleLength);
        // Anything below 4, including an empty title, is red, unlike the description counters
        // where 0 stays normal.
        if (activity.pendingPosition >= 4) {
            activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        // The check uses the trimmed length, but truncateGbk gets the untrimmed string.
        // Surrounding spaces therefore never trigger the cut, yet they do count inside it.
        if (activity.pendingPosition > activity.maxTitleLength) {
            String trimmedTitle = StringUtils.truncateGbk(s.toString(), activity.maxTitleLength);
            activity.titleEdit.setText(trimmedTitle);
            activity.titleEdit.setSelection(trimmedTitle.length());
        }

    }

}
