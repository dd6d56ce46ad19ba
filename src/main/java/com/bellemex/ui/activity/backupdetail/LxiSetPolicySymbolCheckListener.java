/*
 * Keeps symbolFlag, a "0" or "1" string, and its label colour in step with the symbol switch, then
 * stores the flag in policyMap under symbol and regenerates and colours the sample password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/**
 * 处理符号开关状态变化
 */
final class LxiSetPolicySymbolCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicySymbolCheckListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching symbols off while the other three flags are "0" is undone with a firstblue
		// label, the flag kept at "1", the switch re-checked and a toast; a normal switch-on uses
		// orange_color instead.
		if (!isChecked && activity.numberFlag.equals("0") && activity.lowerFlag.equals("0")
				&& activity.capitalFlag.equals("0")) {
			activity.tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources()
					.getColor(R.color.firstblue));
			activity.symbolFlag = "1";
			activity.switch_symbol.setChecked(true);
			ToastUtils.showToastOnUiThread("至少选择一项");
		} else {
			if (isChecked) {
				activity.tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources()
						.getColor(R.color.orange_color));
				activity.symbolFlag = "1";
			} else {
				activity.tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources()
						.getColor(R.color.text));
				activity.symbolFlag = "0";
			}
		}
		activity.policyMap.put("symbol", activity.symbolFlag);
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		activity.colorizePassword();
	}
}
