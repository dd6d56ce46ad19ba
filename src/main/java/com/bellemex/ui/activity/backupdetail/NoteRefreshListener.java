package com.bellemex.ui.activity.backupdetail;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新笔记列表
 */
final class NoteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> { NoteRefreshListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * showLoadingDialog runs before refreshBooks on each pull.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.showLoadingDialog();
        activity.refreshBooks();
    }

    final LxiSecurityNoteActivity activity;
}
