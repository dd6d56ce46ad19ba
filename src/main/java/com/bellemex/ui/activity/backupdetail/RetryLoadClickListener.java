package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 点击重新加载笔记
 */
final class RetryLoadClickListener implements android.view.View.OnClickListener { RetryLoadClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * resetStatus runs before retryLoad so the reload starts from reset state.
     */
    public void onClick(View view)
    {
        activity.resetStatus();
        LxiSecurityNoteActivity.closeAndFinish(activity);
    }

    final LxiSecurityNoteActivity activity;
}
