/*
 * Copies each edit of the device-name field into activity.name and activity.nameLength, and shows
 * "length/max" in deviceNumberText. For example, a gbkLength of 7 with a maxNameLength of 16 shows
 * "7/16".
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.util.StringUtils;

final class NameInputWatcher implements TextWatcher {
    final LxiModifyDeviceNameActivity activity;

    NameInputWatcher(LxiModifyDeviceNameActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        activity.name = s.toString();
        activity.nameLength = StringUtils.gbkLength(s.toString());
        activity.deviceNumberText.setText(activity.nameLength + "/" + activity.maxNameLength);
        // The counter is set before truncation, so an over-long count shows for a moment. The
        // setText call then re-enters this watcher, which rewrites name, length and counter from
        // the shortened text.
        if (activity.nameLength > activity.maxNameLength) {
            String text1 = StringUtils.truncateGbk(s.toString(), activity.maxNameLength);
            activity.nameInput.setText(text1);
            activity.nameInput.setSelection(text1.length());
        }
    }
}
