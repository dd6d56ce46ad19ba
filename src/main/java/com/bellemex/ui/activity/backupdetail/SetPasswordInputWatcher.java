/*
 * Re-evaluates the set-password next button after every change to the text it watches, through
 * updateNextButton. The before and during hooks of TextWatcher are left empty, since only the
 * finished text is used.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

final class SetPasswordInputWatcher implements TextWatcher {
    private final LxiSetPasswordActivity activity;

    SetPasswordInputWatcher(LxiSetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int length, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LxiSetPasswordActivity.updateNextButton(this.activity);
    }
}
