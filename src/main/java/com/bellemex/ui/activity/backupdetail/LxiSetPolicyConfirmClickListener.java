/*
 * On confirm, a measured length from 4 to 32 inclusive saves policyNum and the four class flags to
 * ConfigStore, disables the next step and calls confirmSave; any other length only shows the
 * lxi_set_policy_count toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

/**
 * 处理确认按钮点击
 */
final class LxiSetPolicyConfirmClickListener implements View.OnClickListener {

	final LxiSetPolicyActivity activity;

	LxiSetPolicyConfirmClickListener(LxiSetPolicyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// passwordHash is the value LxiSetPolicyTextWatcher stores from StringUtils.gbkLength;
		// e.g. 3 or 33 leads to the toast.
		if (activity.passwordHash >= 4
				&& activity.passwordHash <= 32) {
			ConfigStore.putConfig("policyNum", activity.policyNum);
			ConfigStore.putConfig("number", activity.numberFlag);
			ConfigStore.putConfig("symbol", activity.symbolFlag);
			ConfigStore.putConfig("capitalletter", activity.capitalFlag);
			ConfigStore.putConfig("lowerletter", activity.lowerFlag);
			LxiSetPolicyActivity.disableNextStep(activity);
			LxiSetPolicyActivity.confirmSave(activity);
		} else {
			ToastUtils.showStringResToast(R.string.lxi_set_policy_count);
		}
	}
}
