/*
 * Keeps lowerFlag, a "0" or "1" string, in step with its switch, then stores it in policyMap under
 * lower_letter and regenerates and colours the sample password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.util.ToastUtils;

/**
 * 处理小写字母开关状态变化
 */
final class LxiSetPolicyLowerCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyLowerCheckListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching lowercase off while number, capital and symbol are all "0" is undone: the flag
		// stays "1", the switch is re-checked and a toast asks for at least one class.
		if (!isChecked && activity.numberFlag.equals("0") && activity.capitalFlag.equals("0")
				&& activity.symbolFlag.equals("0")) {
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
		activity.policyMap.put("lower_letter", activity.lowerFlag);
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		activity.colorizePassword();
	}
}
