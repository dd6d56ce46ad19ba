/*
 * Finishes the note screen when back is pressed in a dialog, dismissing the activity's dialog
 * first if it is showing.
 */
package com.bellemex.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bellemex.util.Logger;

final class NoteBackKeyListener implements DialogInterface.OnKeyListener {
    final SecurityNoteActivity activity;

    NoteBackKeyListener(SecurityNoteActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Code 4 is KEYCODE_BACK; repeat count 0 limits this to the first press.
        if (i == 4 && keyEvent.getRepeatCount() == 0) {
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            activity.finish();
            Logger.logInfo("----->", "成功执行 dadadadadada");
        }
        return false;
    }
}
