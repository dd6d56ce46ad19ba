/*
 * Opens the detail screen for a note tapped in the filtered search results. It passes the note and
 * the note's index in the full securityBooks list.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.mobile.JMD_SecurityBook;

/**
 * 笔记条目点击监听
 */
final class NoteItemClickListener implements AdapterView.OnItemClickListener { NoteItemClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Does nothing when there are no filtered results. Here i indexes filteredBooks.
        if(activity.filteredBooks != null && activity.filteredBooks.size() > 0)
        {
            JMD_SecurityBook jmd_securitybook = (JMD_SecurityBook)activity.filteredBooks.get(i);
            // Matches by title. With duplicate titles the last match wins, and with no match
            // Position stays -1.
            int j = -1;
            for(int k = 0; k < activity.securityBooks.size(); k++)
                if(((JMD_SecurityBook)activity.securityBooks.get(k)).getItemTitle().equals(jmd_securitybook.getItemTitle()))
                    j = k;

            Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityNoteDetailActivity.class);
            intent.putExtra("SecurityNote", jmd_securitybook);
            intent.putExtra("Position", j);
            activity.startActivityForResult(intent, 0);
            // Hides the soft keyboard over the search field after the detail screen starts.
            activity.hideKeyboard(activity.searchEdit);
        }
    }

    final LxiSecurityNoteActivity activity;
}
