/*
 * Re-checks the set-password form after every change to the second password field by calling
 * updateNextButton. That call's boolean result is ignored; the before and during hooks do nothing.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码two监听
 *
 */
final class SetPasswordSecondWatcher implements TextWatcher {

    private final SetPasswordActivity host;

    SetPasswordSecondWatcher(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        SetPasswordActivity.updateNextButton(host);
    }

}
