/*
 * Saves the password policy. When passwordHash is between 4 and 32 inclusive, the length and the
 * four type flags go to ConfigStore and the activity's two static steps run. Otherwise only a
 * count hint toast is shown.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

/** 提交策略 按钮点击监听 */
final class PolicySaveClickListener implements View.OnClickListener {
  final LxiSetPolicyModifyPasswordActivity activity;

  PolicySaveClickListener(LxiSetPolicyModifyPasswordActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    // Both bounds are inclusive: 4 and 32 pass, while 3 and 33 show the toast instead.
    if (activity.passwordHash >= 4 && activity.passwordHash <= 32) {
      ConfigStore.putConfig("policyNum", activity.policyNum);
      ConfigStore.putConfig("number", activity.numberFlag);
      ConfigStore.putConfig("symbol", activity.symbolFlag);
      ConfigStore.putConfig("capitalletter", activity.capitalFlag);
      ConfigStore.putConfig("lowerletter", activity.lowerFlag);
      // disableNextStep runs before confirmSave, and both run only after all five config writes.
      LxiSetPolicyModifyPasswordActivity.disableNextStep(activity);
      LxiSetPolicyModifyPasswordActivity.confirmSave(activity);
    } else {
      ToastUtils.showStringResToast(R.string.lxi_set_policy_count);
    }
  }
}
