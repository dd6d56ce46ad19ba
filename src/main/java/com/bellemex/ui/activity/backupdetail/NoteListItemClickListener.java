/*
 * Opens the detail screen for a tapped row of the unfiltered note list. It passes the note and its
 * position, and stores that position in selectedPosition.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class NoteListItemClickListener implements AdapterView.OnItemClickListener { NoteListItemClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) 
        {
            activity = lxisecuritynoteactivity;
        }

        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityNoteDetailActivity.class);
            // Row i maps to securityBooks index i - 1, so row 1 is the first book and row 3 is
            // book 2. The cast needs the stored element to be Serializable.
            intent.putExtra("SecurityNote", (Serializable) activity.securityBooks.get(i - 1));
            intent.putExtra("Position", i - 1);
            activity.selectedPosition = i - 1;
            activity.startActivityForResult(intent, 0);
        }

        final LxiSecurityNoteActivity activity;


}
