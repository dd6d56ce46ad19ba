/*
 * Refilters the notes on each edit of the search box, replacing searchResults with the matches for
 * the keyword and refreshing the result list. The adapter is created and attached on the first
 * non-empty result, and only notified after that.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SecurityNoteActivity activity;

    SearchTextWatcher(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        activity.searchKeyword = editable.toString();
        // A keyword of only spaces counts as empty and takes the clearing branch.
        if (activity.searchKeyword != null && activity.searchKeyword.trim().length() > 0) {
            if (activity.searchResults != null) {
                // The previous list is emptied before filterNotes supplies a new one.
                activity.searchResults.clear();
            }
            activity.searchResults = activity.filterNotes(activity.searchKeyword, activity.notes);
            if (activity.searchResults != null && activity.searchResults.size() > 0) {
                if (activity.searchAdapter == null) {
                    activity.searchAdapter = new NoteListAdapter(activity);
                    activity.searchListView.setAdapter(activity.searchAdapter);
                } else {
                    activity.searchAdapter.notifyDataSetChanged();
                }
            } else if (activity.searchAdapter != null) {
                // Reached when no note matches; if no adapter exists yet, the list stays
                // unattached.
                activity.searchAdapter.notifyDataSetChanged();
            }
        } else if (activity.searchResults != null) {
            activity.searchResults.clear();
            if (activity.searchAdapter != null) {
                activity.searchAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
