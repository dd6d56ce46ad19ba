/*
 * Starts search mode by sliding the top layout up, then hands the end of the animation to
 * SlideAnimationListener.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 上滑搜索笔记
 */
final class SlideUpClickListener implements android.view.View.OnClickListener { SlideUpClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    public void onClick(View view)
    {
        int i = activity.searchButton.getTop();
        // Moves up by the search button's top offset over 200 ms. For example, getTop() 120 slides
        // the layout by -120 px.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -i);
        translateanimation.setDuration(200L);
        // Without fill-after, the layout returns to its place once the animation ends.
        translateanimation.setFillAfter(false);
        translateanimation.setAnimationListener(new SlideAnimationListener(this));
        activity.topLayout.startAnimation(translateanimation);
    }

    final LxiSecurityNoteActivity activity;
}
