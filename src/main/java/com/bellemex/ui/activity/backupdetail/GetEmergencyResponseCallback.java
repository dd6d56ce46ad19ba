/*
 * Maps the server's emergency-code reply onto the screen. Result 0 reveals the code layout and
 * shows the returned code; 2, 3, 4, 5, 14 and 15 each show a toast, with 4, 14 and 15 sharing one
 * message. Other codes and null replies are ignored, and network errors show net_error.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.EmergencyResponse;
import com.bellemex.util.ToastUtils;

final class GetEmergencyResponseCallback implements ResultCallback {

	final LxiGetEmergencyActivity activity;

	GetEmergencyResponseCallback(LxiGetEmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		EmergencyResponse response = (EmergencyResponse) result;
		if (response != null) {
			switch (response.getResult()) {
			case 0:
				// 成功
				activity.codeLayout.setVisibility(View.VISIBLE);
				// The code is displayed exactly as returned, with no formatting.
				String emCode = response.getEmCode();
				activity.serialCodeView.setText(emCode);
				break;
			case 2:
				// 验证码无效
				ToastUtils.showStringResToast(R.string.register_captcha_error);
				break;
			case 3:
				// 账号不存在
				ToastUtils.showStringResToast(R.string.device_account_error);
				break;
			case 4:
				ToastUtils.showStringResToast(R.string.create_challenge_error);
				break;
			case 5:// 锁定前台
				ToastUtils.showStringResToast(R.string.model_lock);
				break;
			case 14:
				ToastUtils.showStringResToast(R.string.create_challenge_error);
				break;
			case 15:
				ToastUtils.showStringResToast(R.string.create_challenge_error);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

}
