/*
 * Handles a click by reading the new PIN and setting modify mode. It submits only when the
 * plaintext length fits the doubled length bounds, and otherwise shows a toast with the allowed
 * range.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.TextUtils;
import android.view.View;

import com.bellemex.util.ToastUtils;

final class ModifyPinClickListener implements View.OnClickListener {
    final ModifyPinActivity activity;

    ModifyPinClickListener(ModifyPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An empty field yields an empty password, which fails the length check whenever minLen is
        // above zero.
        if (TextUtils.isEmpty(activity.newPasswordEdit.getText().toString())) {
            activity.password = "";
        } else {
            activity.password = activity.newPasswordEdit.getPlaintext();
        }
        activity.mode = "ModifyPinActivity_M";
        // The bounds are doubled: with minLen 6 and maxLen 12, plaintext of 12 to 24 characters
        // passes.
        if (activity.password.length() < activity.minLen * 2 || activity.password.length() > activity.maxLen * 2) {
            ToastUtils.showToastOnUiThread("密码为" + activity.minLen + "-" + activity.maxLen + "位");
        } else {
            ModifyPinActivity.submitNewPin(activity);
        }
    }
}
