/*
 * Starts the search open sequence by sliding the top layout up by the search button's top offset;
 * the listener then shows the search bar.
 */
package com.bellemex.ui.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * 显示搜索布局
 */
final class NoteSearchToggleListener implements View.OnClickListener {
    final SecurityNoteActivity note;

    NoteSearchToggleListener(SecurityNoteActivity securityNoteActivity) {
        note = securityNoteActivity;
    }

    @Override
    public final void onClick(View view) {
        // 获取“搜索”按钮距离顶部的距离
        int distance = note.searchButton.getTop();
        // 创建位移动画
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -distance);
        // 动画时长200毫秒
        animation.setDuration(200L);
        // 不停留在最后位置
        animation.setFillAfter(false);
        // The search bar is shown from this listener when the slide ends, not here.
        animation.setAnimationListener(new NoteSearchAnimationListener(this));
        // 开始动画
        note.topLayout.startAnimation(animation);
    }
}
