/*
 * Turns slider moves into the policy length, then refreshes the counter label and regenerates the
 * sample password on every change.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.SeekBar;

/**
 * 控制密码生成规则的滚动条 滚动监听
 * 
 */
final class PolicyLengthSeekListener implements SeekBar.OnSeekBarChangeListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicyLengthSeekListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // 滚动条从0开始，密码长度最小为4
    activity.tv_policy_sum.setText(progress + 4 + "/32");
    activity.policyNum = progress + 4;
    // The sample uses the current flag map, and colorizePassword runs after the text is set.
    activity.et_show_pass
        .setText(PasswordPolicyUtil.generate(activity.policyNum, activity.policyMap));
    activity.colorizePassword();
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {

  }

}
