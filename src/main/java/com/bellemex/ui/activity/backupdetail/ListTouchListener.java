/*
 * Tracks how far a finger drags vertically on the note list once it has scrolled past its first
 * item, and never consumes the touch.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * listview触摸事件监听，列表已滚过首个条目时记录手指在Y方向的拖动距离
 */
final class ListTouchListener implements View.OnTouchListener { ListTouchListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { super(); activity = lxisecuritynoteactivity;downY = 0.0F;lastY = 0.0F;dragState = 0;dragDistance = 0;}

	float downY;
    float lastY;
    int dragState;
    int dragDistance;
	
    
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        case MotionEvent.ACTION_DOWN: 
            // With no break, DOWN continues into the UP/CANCEL case, so dragDistance and dragState
            // also go back to 0.
            downY = motionevent.getY();
            lastY = motionevent.getY();

        case MotionEvent.ACTION_UP: 
        case MotionEvent.ACTION_CANCEL: 
            dragDistance = 0;
            dragState = 0;
            break;

        case MotionEvent.ACTION_MOVE: 
            if(((ListView)activity.listView.getRefreshableView()).getFirstVisiblePosition() > 0)
            {
                float f = motionevent.getY();
                // Only moves beyond activity.pageSize count. For example, pageSize 10 and downY
                // 100 with f 130 give dragDistance 30, while f 105 changes nothing.
                if(Math.abs(f - downY) > (float)activity.pageSize)
                {
                    lastY = f;
                    dragDistance = (int)(lastY - downY);
                }
            }
            break;
        }
        // Returning false leaves the event to the list's own scrolling.
        return false;
    }

    final LxiSecurityNoteActivity activity;
}
