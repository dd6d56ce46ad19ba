/*
 * Jumps the note list to the first item of the section that matches the first character of the
 * selected title.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.ListView;

import com.bellemex.ui.view.histogram.TextCallback;

/**
 * 按首字母定位列表位置
 */
final class SectionSelectListener implements TextCallback { SectionSelectListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    @Override
    public void onTitleSelected(String s)
    {
        // s must be non-empty for charAt(0). A position of -1 means no section matches, and the
        // list stays where it is.
        int i = activity.adapter.getPositionForSection(s.charAt(0));
        if(i != -1)
            ((ListView)activity.listView.getRefreshableView()).setSelection(i);
    }

    final LxiSecurityNoteActivity activity;
}
