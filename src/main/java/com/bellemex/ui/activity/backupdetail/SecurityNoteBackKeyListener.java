/*
 * Closes LxiSecurityNoteNewActivity when the back key reaches its dialog. Only the first event of
 * a press (repeat count 0) calls finish, so holding the key does not repeat it. Returning false
 * leaves the key to the dialog's normal handling as well.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SecurityNoteBackKeyListener implements DialogInterface.OnKeyListener {
    private final LxiSecurityNoteNewActivity activity;

    SecurityNoteBackKeyListener(LxiSecurityNoteNewActivity lxiSecurityNoteNewActivity) {
        this.activity = lxiSecurityNoteNewActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.activity.finish();
        }
        return false;
    }
}
