/*
 * Closes the set-password screen from its close key, first hiding the soft keyboard through
 * InputMethodManager.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 关闭键
 *
 */
final class SetPasswordCloseListener implements View.OnClickListener {

    private final SetPasswordActivity host;

    SetPasswordCloseListener(SetPasswordActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) host
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the tapped view. Flag 0 asks for a plain hide with no extra
        // conditions.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        host.finish();
    }

}
