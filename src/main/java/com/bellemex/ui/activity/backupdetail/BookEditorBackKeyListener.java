/*
 * Key listener for a dialog of the book editor: the back key closes the whole editor activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BookEditorBackKeyListener implements DialogInterface.OnKeyListener {
    final LxiSecurityBookEditorActivity activity;

    BookEditorBackKeyListener(LxiSecurityBookEditorActivity activity1) {
        activity = activity1;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeated events from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.finish();
        }
        // Returning false lets the dialog handle the key as it would by default.
        return false;
    }
}
