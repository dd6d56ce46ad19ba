/*
 * Keeps the new note's description within maxDescLength as the user types. After each change it
 * stores the GBK length in descLength, which NewSubmitClickListener checks, and writes "count/max"
 * to descCountView in red below 4.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

final class NewDescWatcher
    implements TextWatcher
{
    final LxiSecurityNoteNewActivity activity;

    NewDescWatcher(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Example: with maxDescLength 100 and a measured length of 3, the counter reads "3/100" in
        // textred; at 4 or more it switches to the normal text color.
        activity.descLength = StringUtils.gbkLength(editable.toString());
        activity.descCountView.setText((new StringBuilder(String.valueOf(activity.descLength))).append("/").append(activity.maxDescLength).toString());
        if(activity.descLength < 4)
            activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        else
            activity.descCountView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        // Over the limit, the text is cut with truncateGbk and written back; setText fires this
        // watcher again, and the cursor moves to the end of the shorter text.
        if(activity.descLength > activity.maxDescLength)
        {
            String s = StringUtils.truncateGbk(editable.toString(), activity.maxDescLength);
            activity.descEdit.setText(s);
            activity.descEdit.setSelection(s.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
