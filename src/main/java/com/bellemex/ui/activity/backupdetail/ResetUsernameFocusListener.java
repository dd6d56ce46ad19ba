/*
 * Focus listener on the reset screen's username field: leaving it blank after trimming shows a
 * toast, without keeping focus or blocking input.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class ResetUsernameFocusListener implements View.OnFocusChangeListener {
    final LxiResetDeviceActivity activity;

    ResetUsernameFocusListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus runs the check, which reads activity.userInput.
        if (!hasFocus) {
            String username = activity.userInput.getText().toString().trim();
            if (!LxiResetDeviceActivity.isNotEmpty(username)) {
                ToastUtils.showStringResToast(R.string.login_username_content);
            }
        }
    }
}
