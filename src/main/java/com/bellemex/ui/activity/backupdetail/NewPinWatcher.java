/*
 * Text watcher for the second PIN field. It enables confirmTwoText only while the text length is
 * between minLen and maxLen inclusive; the other two hooks are empty.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPinWatcher implements TextWatcher {
    final ModifyPinActivity activity;

    NewPinWatcher(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // These bounds are not doubled, unlike the plaintext length checks in the click listeners.
        // With minLen 6 and maxLen 8, lengths 6 to 8 enable the button.
        if (text.length() >= activity.minLen && text.length() <= activity.maxLen) {
            ModifyPinActivity.setButtonState(activity.confirmTwoText, true);
        } else {
            ModifyPinActivity.setButtonState(activity.confirmTwoText, false);
        }
    }
}
