/*
 * Tracks the new-note title length as the user types. onTextChanged turns the counter red on every
 * edit. afterTextChanged stores the trimmed GBK length in titleLength, writes "count/max" to
 * titleCountView and restores the normal color only at 4 or more, so short titles stay red.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class NewTitleWatcher
    implements TextWatcher
{
    final LxiSecurityNoteNewActivity activity;

    NewTitleWatcher(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Trimming keeps leading and trailing spaces out of the count, so "  ab  " is measured as
        // "ab".
        activity.titleLength = StringUtils.gbkLength(editable.toString().trim());
        activity.titleCountView.setText((new StringBuilder(String.valueOf(activity.titleLength))).append("/").append(activity.maxTitleLength).toString());
        if(activity.titleLength >= 4)
            activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        // Truncation works on the untrimmed text; setText fires this watcher again, and the cursor
        // moves to the end.
        if(activity.titleLength > activity.maxTitleLength)
        {
            String s = StringUtils.truncateGbk(editable.toString(), activity.maxTitleLength);
            activity.titleEdit.setText(s);
            activity.titleEdit.setSelection(s.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Each edit first sets the counter red, and afterTextChanged turns it back only when the
        // trimmed length reaches 4.
        activity.titleCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
    }
}
