/*
 * TextWatcher for one box in a row of password boxes; index is this box's place in the shared
 * boxes array.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves the cursor to the next box once a box has its character.
 */
final class PasswordBoxWatcher implements TextWatcher {
    final LxiBackupPasswordActivity activity;
    final EditText[] boxes;
    final int index;

    PasswordBoxWatcher(LxiBackupPasswordActivity activity, EditText[] boxes, int index) {
        this.activity = activity;
        this.boxes = boxes;
        this.index = index;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Deleting text, or filling the last box, leaves focus where it is.
        if (s.length() > 0 && index < boxes.length - 1) {
            // selectedIndex is zero-based and focusIndex is one above it: filling box 0 gives 1
            // and 2.
            activity.selectedIndex = index + 1;
            activity.focusIndex = index + 2;
            LxiBackupPasswordActivity.focusEditText(boxes[index + 1]);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
