/*
 * Checks the account field when it loses focus and shows the account hint toast if isValidAccount
 * rejects the trimmed text.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class UnlockUserFocusListener implements View.OnFocusChangeListener {
  final LxiUnlockDevicesActivity activity;

  UnlockUserFocusListener(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    // Gaining focus does nothing, so the check runs only when the user leaves the field.
    if (!hasFocus) {
      if (!LxiUnlockDevicesActivity.isValidAccount(activity.userEdit.getText().toString().trim())) {
        ToastUtils.showStringResToast(R.string.forget_pass_hint_user);
      }
    }
  }
}
