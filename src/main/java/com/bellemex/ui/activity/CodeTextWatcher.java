/*
 * Gates the bind button on the code field. After each edit, the trimmed text's length decides
 * whether the button is enabled with the active background or disabled with the greyed one.
 */
package com.bellemex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

// Enables bindButton only when exactly 6 characters are entered.
final class CodeTextWatcher implements TextWatcher {
    final BindActivity activity;

    CodeTextWatcher(BindActivity activity) {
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
        // Trimming drops leading and trailing whitespace before counting, so " 123456 " enables
        // the button, while "12345" or "1234567" disable it; any characters count, not only
        // digits.
        if (s.toString().trim().length() == 6) {
            activity.bindButton.setEnabled(true);
            activity.bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            activity.bindButton.setEnabled(false);
            activity.bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        }
    }
}
