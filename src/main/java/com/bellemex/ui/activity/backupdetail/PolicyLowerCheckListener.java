/*
 * Handles the lower-case switch on the password policy screen. It keeps at least one character
 * type on, stores the flag in the policy map and regenerates the coloured sample password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.util.ToastUtils;

final class PolicyLowerCheckListener implements CompoundButton.OnCheckedChangeListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicyLowerCheckListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // When this is the last type still on, unchecking is undone. setChecked(true) changes the
    // state, so the listener runs again with isChecked true before this call finishes.
    if (!isChecked && activity.numberFlag.equals("0") && activity.capitalFlag.equals("0") && activity.symbolFlag.equals("0")
        ) {
      activity.lowerFlag = "1";
      activity.switch_lower_letter.setChecked(true);
      ToastUtils.showToastOnUiThread("至少选择一项");
    } else {
      if (isChecked) {
        activity.lowerFlag = "1";
      } else {
        activity.lowerFlag = "0";
      }
    }

    // The flag goes into the map before generate reads it.
    activity.policyMap.put("lower_letter", activity.lowerFlag);
    activity.et_show_pass.setText(PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap));
    activity.colorizePassword();
  }
}
