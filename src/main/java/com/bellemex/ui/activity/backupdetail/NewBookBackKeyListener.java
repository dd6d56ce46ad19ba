/*
 * Key listener for a dialog on the new-book screen: a first Back press finishes the whole
 * activity, and returning false still lets the dialog handle the key itself.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NewBookBackKeyListener implements DialogInterface.OnKeyListener {
    final LxiSecurityBookNewActivity activity;

    NewBookBackKeyListener(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.finish();
        }
        return false;
    }
}
