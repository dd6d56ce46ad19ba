/*
 * Dialog key listener for the security note detail screen that finishes the activity on the first
 * back-key press.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DetailBackKeyListener implements DialogInterface.OnKeyListener {
    final LxiSecurityNoteDetailActivity activity;

    DetailBackKeyListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK; requiring a repeat count of 0 finishes only on the
        // first press, not on auto-repeats.
        if(i == 4 && keyevent.getRepeatCount() == 0)
            activity.finish();
        // Returning false leaves the event unconsumed, so the dialog still gets its own key
        // handling.
        return false;
    }
}
