/*
 * Re-checks the set-password form after every change to the first password field by calling
 * updateNextButton. That call's boolean result is ignored here; the before and during hooks do
 * nothing.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码oNE监听
 *
 */
final class SetPasswordFirstWatcher implements TextWatcher {

    private final SetPasswordActivity host;

    SetPasswordFirstWatcher(SetPasswordActivity host) {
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
