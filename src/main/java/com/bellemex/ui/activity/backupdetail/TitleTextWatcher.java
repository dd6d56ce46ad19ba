/*
 * Keeps the editor's title counter, its colour and the length limit in step with the title field
 * after every edit.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class TitleTextWatcher implements TextWatcher {

    TitleTextWatcher(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // The length is measured on trimmed text, so leading and trailing spaces do not count
        // toward the minimum of 4.
        activity.titleLength = StringUtils.gbkLength(arg0.toString().trim());
        // For example, a titleLength of 3 with a maxTitleLength of 20 shows 3/20, and the branch
        // below colours it red.
        activity.titleCountView.setText((new StringBuilder(String.valueOf(activity.titleLength))).append("/").append(activity.maxTitleLength).toString());
        if (activity.titleLength >= 4) {
            activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        if (activity.titleLength > activity.maxTitleLength) {
            // Overlong text is cut to maxTitleLength and set back into the field. That runs this
            // watcher again with the shorter text, and the cursor is then moved to the end.
            String str = StringUtils.truncateGbk(arg0.toString(), activity.maxTitleLength);
            activity.titleEdit.setText(str);
            activity.titleEdit.setSelection(str.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    final LxiSecurityBookEditorActivity activity;

}
