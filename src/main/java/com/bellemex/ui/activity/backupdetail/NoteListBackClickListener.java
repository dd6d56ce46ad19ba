/*
 * Click listener that hands the whole close sequence for the note list screen to its owning
 * activity; the clicked view is not read.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 点击返回，关闭密条列表
 */
final class NoteListBackClickListener implements android.view.View.OnClickListener { NoteListBackClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * resetStatus runs before closeAndFinish closes the screen.
     */
    public void onClick(View view)
    {
        activity.resetStatus();
        LxiSecurityNoteActivity.closeAndFinish(activity);
    }

    final LxiSecurityNoteActivity activity;
}
