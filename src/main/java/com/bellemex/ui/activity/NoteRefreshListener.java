/*
 * On a pull-to-refresh gesture, shows the password dialog, resets pendingCount and fetches the
 * notes again.
 */
package com.bellemex.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新密码记录列表
 */
final class NoteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SecurityNoteActivity note;

    NoteRefreshListener(SecurityNoteActivity securityNoteActivity) {
        note = securityNoteActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        note.showPasswordDialog();
        // pendingCount is reset before fetchNotes, so the fetch starts counting from 0.
        note.pendingCount = 0;
        note.fetchNotes();
    }
}
