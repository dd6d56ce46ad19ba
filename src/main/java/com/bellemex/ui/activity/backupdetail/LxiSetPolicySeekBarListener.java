/*
 * Maps the seek bar position to a password length of progress + 4, shows it out of 32, and
 * regenerates and colours the sample password for that length.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.SeekBar;

/**
 * 处理SeekBar值变化
 */
final class LxiSetPolicySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicySeekBarListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// E.g. progress 0 gives 4/32 and policyNum 4, and progress 28 gives 32/32.
		activity.tv_policy_sum.setText((progress + 4) + "/32");
		activity.policyNum = progress + 4;
		String str = PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap);
		activity.et_show_pass.setText(str);
		activity.colorizePassword();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
