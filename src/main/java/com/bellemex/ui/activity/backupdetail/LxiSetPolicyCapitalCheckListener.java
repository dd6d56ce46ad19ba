/*
 * Keeps capitalFlag, a "0" or "1" string, in step with its switch, then stores it in policyMap
 * under capital_letter and regenerates and colours the sample password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.util.ToastUtils;

/**
 * 处理大写字母开关状态变化
 */
final class LxiSetPolicyCapitalCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyCapitalCheckListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// If the other three flags are all "0", switching capitals off is undone: the flag stays
		// "1", the switch is re-checked and a toast asks for at least one class.
		if (!isChecked && activity.numberFlag.equals("0") && activity.lowerFlag.equals("0")
				&& activity.symbolFlag.equals("0")) {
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
		activity.policyMap.put("capital_letter", activity.capitalFlag);
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		activity.colorizePassword();
	}
}
