/*
 * Opens the detail screen for a tapped search result, passing the note and its index in the
 * activity's full note list, then hides the keyboard.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellemex.mobile.JMD_SecurityBook;

final class NoteSearchItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityNoteActivity activity;

    NoteSearchItemClickListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (activity.searchResults != null && activity.searchResults.size() > 0) {
            // The tap position indexes searchResults, not notes, hence the title lookup below.
            JMD_SecurityBook book = (JMD_SecurityBook) activity.searchResults
                    .get(i);
            // Stays -1 when no note shares the tapped title; the scan never stops early, so the
            // last matching index is kept.
            int j = -1;
            // Titles are unique, so the note with the same title gives the index.
            for (int k = 0; k < activity.notes.size(); k++) {
                JMD_SecurityBook candidate = (JMD_SecurityBook) activity.notes.get(k);
                if (candidate.getItemTitle().equals(book.getItemTitle())) {
                    j = k;
                }
            }

            Intent intent = new Intent(activity, SecurityNoteDetailActivity.class);
            intent.putExtra("SecurityNote", book);
            intent.putExtra("Position", j);
            activity.startActivityForResult(intent, 0);
            SecurityNoteActivity.hideInput(activity, activity.searchEditText);
        }
    }
}
