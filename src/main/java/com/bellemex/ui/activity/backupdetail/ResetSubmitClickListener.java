/*
 * Validates the reset form; if every check passes, it starts the device reset and switches the
 * confirm button to a disabled in-progress state. Without a network connection, it shows the
 * no-network dialog instead. The checks run in order: account, then password, then verification
 * code. The first failure shows a toast and ends the click. The picture code is sent only after
 * three or more retries, and only while its layout is visible.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class ResetSubmitClickListener implements View.OnClickListener {
    final LxiResetDeviceActivity activity;

    ResetSubmitClickListener(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ServerApi.isNetworkAvailable()) {
            String userStr = activity.userInput.getText().toString().trim();
            // The account is trimmed before the check, so surrounding spaces never reach it or the
            // request.
            if (!LxiResetDeviceActivity.isNotEmpty(userStr)) {
                activity.userInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_username_content);
                return;
            }
            // The password is not trimmed, so spaces count toward its length and are hashed as
            // typed.
            String passwordStr = activity.passInput.getText().toString();
            if (passwordStr.length() == 0) {
                activity.passInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_empty);
                return;
            }
            // The bounds are inclusive: 5 characters fails, while 6 and 20 pass.
            if (passwordStr.length() < 6 || passwordStr.length() > 20) {

                activity.passInput.requestFocus();
                ToastUtils.showStringResToast(R.string.login_password_check);
                return;
            }

            // resetDevice receives only the hash, which is computed with an empty second argument.
            String passWord = StringUtils.hashString(passwordStr, "");
            String code_str = activity.sendCodeInput.getText().toString().trim();
            // The trimmed code must be exactly six characters long. Unlike the other checks, this
            // one moves focus to no field.
            if (code_str.length() != 6) {
                ToastUtils.showToastOnUiThread("请输入六位校验码");
                return;
            }

            String code2 = activity.codeInput.getText().toString().trim();
            if (activity.retryCount >= 3) {
                if (activity.codeLayout.getVisibility() == View.VISIBLE) {
                    // The untrimmed picture code must be at least 4 characters long, so "123" is
                    // rejected and "1234" passes.
                    if (activity.codeInput.length() == 0 || activity.codeInput.length() < 4) {
                        activity.codeInput.requestFocus();
                        ToastUtils.showStringResToast(R.string.login_input_code);
                        return;
                    }
                    // The three resetDevice calls differ only in the last argument: this one
                    // passes the trimmed picture code, and the others pass an empty string.
                    activity.resetDevice(activity.devId, userStr, code_str, passWord, activity.savedCode, code2);

                    LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, false);
                    activity.confirmButton.setText("重置中");
                    activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                } else {
                    activity.resetDevice(activity.devId, userStr, code_str, passWord, activity.savedCode,
                            "");

                    LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, false);
                    activity.confirmButton.setText("重置中");
                    activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue_disable);
                }
            } else {
                activity.resetDevice(activity.devId, userStr, code_str, passWord, activity.savedCode,
                        "");

                LxiResetDeviceActivity.setViewEnabled(activity.confirmButton, false);
                activity.confirmButton.setText("重置中");
                activity.confirmButton.setBackgroundResource(R.drawable.login_long_blue_disable);
            }
        } else {
            LxiResetDeviceActivity.showNoNetworkDialog(activity);
        }

    }
}
