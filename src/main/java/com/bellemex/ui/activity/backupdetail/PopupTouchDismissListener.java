/*
 * Dismisses the popup when a touch is released above the top of its pop_layout panel, and consumes
 * every touch on the content view by returning true.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

import com.bellemex.R;

final class PopupTouchDismissListener implements android.view.View.OnTouchListener {

    PopupTouchDismissListener(PhotoPopupWindow photopopupwindow, LxiSecurityBookActivity lxisecuritybookactivity) {
        popup = photopopupwindow;
        activity = lxisecuritybookactivity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_layout)
            .getTop();
        int y = (int) event.getY();
        // Action 1 is MotionEvent.ACTION_UP. For example, with the panel's top at 600, a release
        // at y=250 dismisses the popup and one at y=700 does not.
        if (event.getAction() == 1 && y < height) {
            popup.dismiss();
        }
        return true;
    }

    final PhotoPopupWindow popup;
    final LxiSecurityBookActivity activity;

}
