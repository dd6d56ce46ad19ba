/*
 * Handles the number switch on the password policy screen. The switch label is recoloured with the
 * state, at least one character type is kept on, and the flag is stored in the policy map before
 * the sample password is regenerated and coloured.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/**
 * 控制密码生成规则页面的数字选择开关 点击事件逻辑
 * 
 */
final class PolicyNumberCheckListener implements CompoundButton.OnCheckedChangeListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicyNumberCheckListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // If number is the only type still on, it cannot be turned off. The label stays firstblue, the
    // flag is forced to "1" and the switch is re-checked, which re-enters this listener with
    // isChecked true.
    if (!isChecked && activity.symbolFlag.equals("0") && activity.lowerFlag.equals("0")
        && activity.capitalFlag.equals("0")) {
      activity.tv_switch_number.setTextColor(MyApplication.getInstance().getResources()
          .getColor(R.color.firstblue));
      activity.numberFlag = "1";
      activity.switch_number.setChecked(true);
      ToastUtils.showToastOnUiThread("至少选择一项");
    } else {
      // Label colour follows the flag: firstblue for "1", the plain text colour for "0".
      if (isChecked) {
        activity.tv_switch_number.setTextColor(MyApplication.getInstance().getResources()
            .getColor(R.color.firstblue));
        activity.numberFlag = "1";
      } else {
        activity.tv_switch_number
            .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        activity.numberFlag = "0";
      }
    }

    // Writing the flag first means generate sees the updated rule set.
    activity.policyMap.put("number", activity.numberFlag);
    activity.et_show_pass.setText(PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap));
    activity.colorizePassword();
  }
}
