/*
 * On each click, opens LxiSecurityNoteNewActivity for a result with request code 0. Unlike the
 * add-note listener, it does not check the note limit first.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

/**
 * 进入新建笔记页面
 */
final class NewNoteClickListener implements android.view.View.OnClickListener { NewNoteClickListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, com.bellemex.ui.activity.backupdetail.LxiSecurityNoteNewActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    final LxiSecurityNoteActivity activity;
}
