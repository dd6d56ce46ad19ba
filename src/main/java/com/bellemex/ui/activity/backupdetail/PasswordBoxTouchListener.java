package com.bellemex.ui.activity.backupdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a password box only brings the key pad back; the boxes are filled in order.
 */
final class PasswordBoxTouchListener implements View.OnTouchListener {
    final LxiBackupPasswordActivity activity;

    PasswordBoxTouchListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.showKeyboard();
        // Returning true consumes the touch, so the box itself never takes focus or a cursor from
        // it.
        return true;
    }
}
