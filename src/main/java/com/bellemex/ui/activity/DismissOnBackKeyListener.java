/*
 * Key listener for the list screen's dialogs that leaves the screen when Back is pressed.
 */
package com.bellemex.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按返回键关闭对话框并退出界面
 */
final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final SecurityBookActivity activity;

    DismissOnBackKeyListener(SecurityBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first Back press counts (repeat count 0). It dismisses whichever of the loading
        // and new-password dialogs is showing, then finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            if (activity.newPassDialog != null && activity.newPassDialog.isShowing()) {
                activity.newPassDialog.dismiss();
            }
            activity.finish();
        }
        // Returning false leaves the key unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }
}
