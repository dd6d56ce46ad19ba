package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.EditText;

/**
 * Removes the last key code and clears its box.
 */
final class KeyboardDeleteClickListener implements View.OnClickListener {
    final LxiBackupPasswordActivity activity;

    KeyboardDeleteClickListener(LxiBackupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each key adds a two-character code, so the count of keys is half the text length.
        int keys = activity.devModelText.length() / 2;
        if (keys > 0) {
            activity.devModelText = activity.devModelText.substring(0, (keys - 1) * 2);
            EditText[] boxes = new EditText[] { activity.passwordBox1, activity.passwordBox2, activity.passwordBox3,
                    activity.passwordBox4, activity.passwordBox5, activity.passwordBox6, activity.passwordBox7,
                    activity.passwordBox8 };
            // Boxes are indexed from 0, so the last filled box is keys - 1.
            boxes[keys - 1].setText("");
            activity.selectedIndex = keys - 1;
            activity.focusIndex = keys;
            LxiBackupPasswordActivity.focusEditText(boxes[keys - 1]);
        }
    }
}
