/*
 * Watches the verification-code field on the register screen. It enables the next button only
 * while the text is exactly six characters long, and swaps the button's background between the
 * active and disabled drawables to match.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

final class CodeInputWatcher implements TextWatcher {
    final LxiRegistActivity activity;

    CodeInputWatcher(LxiRegistActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // Only a length of exactly 6 enables the button; 5, 7 or an empty field all fall to the
        // disabled branch.
        if (s.toString().length() == 6) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        }
    }
}
