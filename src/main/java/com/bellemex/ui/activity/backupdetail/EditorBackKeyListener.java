/*
 * Dialog key listener for the note editor that finishes the activity on the first back-key press.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class EditorBackKeyListener
    implements DialogInterface.OnKeyListener
{
    final LxiSecurityNoteEditorActivity activity;

    EditorBackKeyListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK; a repeat count of 0 means only the first press
        // counts, and returning false leaves the event unconsumed.
        if(i == 4 && keyevent.getRepeatCount() == 0)
            activity.finish();
        return false;
    }
}
