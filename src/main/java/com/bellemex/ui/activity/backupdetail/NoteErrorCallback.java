package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

/**
 * 连接失败时进行回调，关闭页面
 */
final class NoteErrorCallback implements ConnectionCallback { NoteErrorCallback(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

    
    /**
     * A connection failure closes the screen through closeAndFinish. Success does nothing here.
     */
    @Override
    public void onFail()
    {
        LxiSecurityNoteActivity.closeAndFinish(activity);
    }

    
    @Override
    public void onSucceed()
    {
    }

    final LxiSecurityNoteActivity activity;
}
