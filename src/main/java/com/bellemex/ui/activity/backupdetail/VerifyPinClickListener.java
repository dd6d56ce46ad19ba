/*
 * Handles a click by reading the old PIN and setting verify mode. It calls verifyOldPin only when
 * the plaintext length lies between twice minLen and twice maxLen, and otherwise shows a toast
 * with the allowed range.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.TextUtils;
import android.view.View;

import com.bellemex.util.ToastUtils;

final class VerifyPinClickListener implements View.OnClickListener {
    final ModifyPinActivity activity;

    VerifyPinClickListener(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(activity.oldPasswordEdit.getText().toString())) {
            activity.password = "";
        } else {
            activity.password = activity.oldPasswordEdit.getPlaintext();
        }
        // The mode is set before validation, so it changes even when the length check fails.
        activity.mode = "ModifyPinActivity_V";
        // With minLen 6 and maxLen 8, plaintext of 12 to 16 characters passes. An empty field
        // gives length 0 and fails.
        if (activity.password.length() < activity.minLen * 2 || activity.password.length() > activity.maxLen * 2) {
            ToastUtils.showToastOnUiThread("密码为" + activity.minLen + "-" + activity.maxLen + "位");
        } else {
            ModifyPinActivity.verifyOldPin(activity);
        }
    }
}
