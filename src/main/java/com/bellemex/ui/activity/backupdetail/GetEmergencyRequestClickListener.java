/*
 * Request-button handler for the emergency code. It needs a network and a complete challenge code,
 * then sends serial, account, captcha and the trimmed code to the server.
 * GetEmergencyResponseCallback handles the reply.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ToastUtils;

/**
 * 紧急访问密码
 *
 */
final class GetEmergencyRequestClickListener implements View.OnClickListener {
	
	final LxiGetEmergencyActivity activity;

	GetEmergencyRequestClickListener(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 检测网络是否打开
		boolean isNetworkAvailable = ServerApi.isNetworkAvailable();
		if (!isNetworkAvailable) {
			activity.showNoNetworkDialog();
			return;
		}

		// 获取质询码，并判断质询码是否为空
		boolean challengeEmpty = activity.isCodeComplete();
		// A false result from isCodeComplete shows the challenge-empty toast and sends nothing.
		if (!challengeEmpty) {
			ToastUtils.showStringResToast(R.string.challenge_code_empty);
			return;
		}
		// 请求紧急访问码
		String emCode = activity.codeField.getText().toString().trim();
		ServerApi.genEmergencyCode(activity.serial, activity.account, activity.captcha, emCode,
				new GetEmergencyResponseCallback(activity));
	}
}
