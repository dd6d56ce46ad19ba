/*
 * Key listener for a dialog on the note screen: a first Back press closes both the dialog and the
 * activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * @explain 点击返回键
 */
final class NoteListBackKeyListener implements DialogInterface.OnKeyListener { NoteListBackKeyListener(LxiSecurityNoteActivity lxisecuritynoteactivity) { activity = lxisecuritynoteactivity; }

	

    
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // 4 is KeyEvent.KEYCODE_BACK; a repeat count of 0 skips auto-repeats of a held key.
        if(i == 4 && keyevent.getRepeatCount() == 0)
        {
            activity.dismissDialog();
            activity.finish();
        }
        // false leaves the key event unconsumed.
        return false;
    }

    final LxiSecurityNoteActivity activity;
}
