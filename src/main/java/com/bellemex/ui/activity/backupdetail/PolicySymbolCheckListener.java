/*
 * Handles the symbol switch on the password policy screen. It recolours the switch label, refuses
 * to turn off the last remaining character type and records the flag in the policy map. It then
 * regenerates and colours the sample password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/** 
 * 控制密码生成规则页面的符号选择开关 点击事件逻辑
 * 
 */
final class PolicySymbolCheckListener implements CompoundButton.OnCheckedChangeListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicySymbolCheckListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // When number, lower and capital are all "0", unchecking symbol is undone. The label is set to
    // firstblue and the flag to "1". setChecked(true) re-enters this listener with isChecked true,
    // which sets the label to orange_color.
    if (!isChecked && activity.numberFlag.equals("0") && activity.lowerFlag.equals("0") && activity.capitalFlag.equals("0")
        ) {
      activity.tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources()
          .getColor(R.color.firstblue));
      activity.symbolFlag = "1";
      activity.switch_symbol.setChecked(true);

      ToastUtils.showToastOnUiThread("至少选择一项");
    } else {
      // Checked shows orange_color, and unchecked shows the plain text colour with flag "0".
      if (isChecked) {
        activity.tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources()
            .getColor(R.color.orange_color));
        activity.symbolFlag = "1";
      } else {
        activity.tv_switch_symbol
            .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        activity.symbolFlag = "0";
      }
    }
    // The "symbol" key is updated before the sample password is regenerated and coloured.
    activity.policyMap.put("symbol", activity.symbolFlag);
    activity.et_show_pass.setText(PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap));
    activity.colorizePassword();
  }

}
