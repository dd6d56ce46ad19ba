/*
 * When the username field loses focus with a trimmed value that fails isValidUser, shows the
 * login_username_content toast. Gaining focus, or a valid value, shows nothing.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class UsernameFocusListener implements View.OnFocusChangeListener {

    final LxiRegistActivity activity;

    UsernameFocusListener(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !LxiRegistActivity.isValidUser(activity.userInput.getText().toString().trim())) {
            ToastUtils.showStringResToast(R.string.login_username_content);
        }
    }
}
