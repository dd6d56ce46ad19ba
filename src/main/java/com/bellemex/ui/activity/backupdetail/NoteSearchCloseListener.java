/*
 * Leaves note search mode: it resets the activity's search fields, hides the keyboard and slides
 * the top layout back into place.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 搜索关闭
 */
final class NoteSearchCloseListener implements android.view.View.OnClickListener { NoteSearchCloseListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * Clears the search state, list and text before the slide-back. setText("") makes
     * NoteSearchTextWatcher run again with an empty keyword.
     */
    public void onClick(View view)
    {
        activity.isSearching = false;
        activity.searchLayout.setVisibility(View.GONE);
        // inputMethodManager and filteredBooks may be null here, so each one is checked.
        if(activity.inputMethodManager != null)
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        if(activity.filteredBooks != null)
            activity.filteredBooks.clear();
        activity.searchEdit.setText("");
        int i = activity.searchButton.getTop();
        // The top layout starts shifted up by searchButton's top, for example 120 px, and slides
        // down to 0 over 520 ms; fillAfter keeps the end position.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
        translateanimation.setDuration(520L);
        translateanimation.setFillAfter(true);
        activity.topLayout.startAnimation(translateanimation);
    }

    final LxiSecurityNoteActivity activity;
}
