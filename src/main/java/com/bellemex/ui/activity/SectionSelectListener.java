/*
 * Scrolls the note list to the first row of the section whose key is the first character of the
 * selected title; -1 from the adapter leaves the list where it is.
 */
package com.bellemex.ui.activity;

import android.widget.ListView;

import com.bellemex.ui.view.histogram.TextCallback;

final class SectionSelectListener implements TextCallback {

    final SecurityNoteActivity activity;

    SectionSelectListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleSelected(String s) {
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            ((ListView) activity.pullListView.getRefreshableView()).setSelection(position);
        }
    }
}
