/*
 * Handles the capital-letter switch on the password policy screen. It keeps at least one character
 * type selected, stores the flag in the shared policy map, and regenerates and colours the sample
 * password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.util.ToastUtils;

final class PolicyCapitalCheckListener implements CompoundButton.OnCheckedChangeListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicyCapitalCheckListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Turning this switch off is refused when the number, lower and symbol flags are all "0". The
    // switch is turned back on, which fires this listener again with isChecked true.
    if (!isChecked && activity.numberFlag.equals("0") && activity.lowerFlag.equals("0") && activity.symbolFlag.equals("0")
        ) {
      activity.capitalFlag = "1";
      activity.switch_capital_letter.setChecked(true);
      ToastUtils.showToastOnUiThread("至少选择一项");
    } else {
      if (isChecked) {
        activity.capitalFlag = "1";
      } else {
        activity.capitalFlag = "0";
      }
    }

    // The map entry must be written before generate runs, so the sample uses the new flag.
    activity.policyMap.put("capital_letter",
        activity.capitalFlag);
    activity.et_show_pass.setText(PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap));
    activity.colorizePassword();
  }
}
