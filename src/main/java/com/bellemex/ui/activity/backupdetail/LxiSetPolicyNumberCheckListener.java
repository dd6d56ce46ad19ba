/*
 * Keeps numberFlag, a "0" or "1" string, and the colour of its label in step with the number
 * switch, then stores the flag in policyMap under number and regenerates and colours the sample
 * password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/**
 * 处理数字开关状态变化
 */
final class LxiSetPolicyNumberCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyNumberCheckListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching numbers off while the other three flags are "0" is undone: the label stays
		// firstblue, the flag stays "1", the switch is re-checked and a toast asks for at least
		// one class.
		if (!isChecked && activity.symbolFlag.equals("0") && activity.lowerFlag.equals("0")
				&& activity.capitalFlag.equals("0")) {
			activity.tv_switch_number.setTextColor(MyApplication.getInstance().getResources()
					.getColor(R.color.firstblue));
			activity.numberFlag = "1";
			activity.switch_number.setChecked(true);
			ToastUtils.showToastOnUiThread("至少选择一项");
		} else {
			if (isChecked) {
				activity.tv_switch_number.setTextColor(MyApplication.getInstance().getResources()
						.getColor(R.color.firstblue));
				activity.numberFlag = "1";
			} else {
				activity.tv_switch_number.setTextColor(MyApplication.getInstance().getResources()
						.getColor(R.color.text));
				activity.numberFlag = "0";
			}
		}
		activity.policyMap.put("number", activity.numberFlag);
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		activity.colorizePassword();
	}
}
