/*
 * Filters the note list as the search text changes, keeping the activity's searchKeyword,
 * filteredBooks and filterAdapter in step with the text.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索监听
 */
final class NoteSearchTextWatcher implements TextWatcher { NoteSearchTextWatcher(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        activity.searchKeyword = s;
        // The keyword is stored untrimmed, but only text with a non-space character filters; "  "
        // takes the clearing branch.
        if(s.trim().length() > 0)
        {
            // The old list is emptied before filterBooks supplies a new one built from
            // securityBooks.
            if(activity.filteredBooks != null)
                activity.filteredBooks.clear();
            activity.filteredBooks = activity.filterBooks(activity.searchKeyword, activity.securityBooks);
            if(activity.filteredBooks != null && activity.filteredBooks.size() > 0)
            {
                // The adapter is created and attached only on the first non-empty result; later
                // results just notify it.
                if(activity.filterAdapter == null)
                {
                    activity.filterAdapter = new SecurityBookAdapter(activity);
                    activity.searchList.setAdapter(activity.filterAdapter);
                } else
                {
                    activity.filterAdapter.notifyDataSetChanged();
                }
            } else
            if(activity.filterAdapter != null)
                activity.filterAdapter.notifyDataSetChanged();
        } else
        if(activity.filteredBooks != null)
        {
            // An empty keyword leaves an empty list, refreshed through the adapter if one exists.
            activity.filteredBooks.clear();
            if(activity.filterAdapter != null)
                activity.filterAdapter.notifyDataSetChanged();
        }
    }

    
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final LxiSecurityNoteActivity activity;
}
