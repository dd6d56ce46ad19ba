/*
 * Completes the slide-up search transition started by SlideUpClickListener. When the top bar's
 * animation ends, it puts the note screen into search mode and brings up the soft keyboard on the
 * search field.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

final class SlideAnimationListener implements Animation.AnimationListener { 
	SlideAnimationListener(SlideUpClickListener slideupclicklistener) {
		super();
		parent = slideupclicklistener;
		}

	SlideUpClickListener parent;

    
    /**
     * The InputMethodManager is fetched here and stored. NoteSearchCloseListener checks it for null
     * before hiding the keyboard.
     */
    public void onAnimationEnd(Animation animation)
    {
        // isSearching is set before the search layout appears. Focus then moves to searchEdit so
        // the keyboard targets it.
        parent.activity.isSearching = true;
        parent.activity.searchLayout.setVisibility(View.VISIBLE);
        parent.activity.searchEdit.requestFocus();
        parent.activity.inputMethodManager = (InputMethodManager)parent.activity.getSystemService("input_method");
        // Flag 2 is InputMethodManager.SHOW_FORCED.
        parent.activity.inputMethodManager.showSoftInput(parent.activity.searchEdit, 2);
        parent.activity.inputMethodManager.toggleSoftInput(2, 1);
    }

    
    public void onAnimationRepeat(Animation animation)
    {
    }

    
    public void onAnimationStart(Animation animation)
    {
    }

}
