/*
 * Same as ListTouchInterceptListener for the new-book activity: it keeps ancestors from
 * intercepting touches so the suggestion list scrolls itself.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

/** 拦截列表滚动 */
final class NewBookListTouchListener implements View.OnTouchListener {
    final LxiSecurityBookNewActivity activity;

    NewBookListTouchListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.accountSearchList.getParent().requestDisallowInterceptTouchEvent(true);
        // False lets the list handle the event.
        return false;
    }

}
