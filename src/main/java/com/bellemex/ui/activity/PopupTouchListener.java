/*
 * Closes GotoPopupWindow when a touch ends above its panel.
 */
package com.bellemex.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellemex.R;

/**
 * 点击弹窗外自动隐藏
 */
final class PopupTouchListener implements View.OnTouchListener {
    final GotoPopupWindow popup;
    final SecurityBookActivity activity;

    PopupTouchListener(GotoPopupWindow popii, SecurityBookActivity activityVar) {
        popup = popii;
        activity = activityVar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Compares the touch y with the top of pop_layout. With the top at 600, a release at y 420
        // closes the popup and a release at 700 does not.
        int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            popup.dismiss();
        }
        // Returning true consumes every touch on the content view.
        return true;
    }
}
