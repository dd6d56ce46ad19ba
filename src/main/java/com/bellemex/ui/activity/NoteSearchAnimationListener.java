/*
 * Finishes the search open animation: after the slide ends it turns on search mode, shows the
 * search bar, focuses the field and brings up the keyboard.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class NoteSearchAnimationListener implements Animation.AnimationListener {
    final NoteSearchToggleListener searchToggle;

    NoteSearchAnimationListener(NoteSearchToggleListener noteSearchToggleListener) {
        searchToggle = noteSearchToggleListener;
    }

    // 动画结束时回调
    @Override
    public final void onAnimationEnd(Animation animation) {
        // searchMode is set only when the animation ends, not when it starts.
        searchToggle.note.searchMode = true;
        searchToggle.note.searchLayout.setVisibility(View.VISIBLE);
        searchToggle.note.searchEditText.requestFocus();
        // 弹出键盘,输入要搜索的关键字
        searchToggle.note.inputManager = (InputMethodManager) searchToggle.note.getSystemService("input_method");
        // The flags 2 and 1 are the InputMethodManager values SHOW_FORCED and HIDE_IMPLICIT_ONLY.
        searchToggle.note.inputManager.showSoftInput(searchToggle.note.searchEditText, 2);
        // The toggle runs after showSoftInput with the same force flag, as a second request for
        // the keyboard.
        searchToggle.note.inputManager.toggleSoftInput(2, 1);
    }

    // 动画重复时回调
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
