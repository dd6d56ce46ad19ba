/*
 * Measures vertical drags over the note list once they pass a threshold; it always returns false,
 * so the list still handles every touch.
 */
package com.bellemex.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

final class ListTouchListener implements View.OnTouchListener {
    final SecurityNoteActivity activity;

    float downY;
    float moveY;
    int dragDirection;
    int dragDistance;

    ListTouchListener(SecurityNoteActivity activity) {
        this.activity = activity;
        downY = 0.0F;
        moveY = 0.0F;
        dragDirection = 0;
        dragDistance = 0;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN (0) resets the recorded start point and drag state.
            case 0:
                downY = event.getY();
                moveY = event.getY();
                dragDistance = 0;
                dragDirection = 0;
                break;

            case 2:
                // Drags are only measured while the first visible row is beyond index 0.
                if (((ListView) activity.pullListView.getRefreshableView()).getFirstVisiblePosition() > 0) {
                    float f = event.getY();
                    float f1 = f - downY;
                    // Example: with pageSize 20, moving from 100 to 130 exceeds it and records a
                    // distance of 30; moving to 115 records nothing.
                    if (Math.abs(f1) > activity.pageSize) {
                        moveY = f;
                        dragDistance = (int) (moveY - downY);
                        break;
                    }
                }
                break;

            // ACTION_UP (1) and ACTION_CANCEL (3) both clear the drag state.
            case 1:
            case 3:
                dragDistance = 0;
                dragDirection = 0;
                break;
        }
        return false;
    }
}
