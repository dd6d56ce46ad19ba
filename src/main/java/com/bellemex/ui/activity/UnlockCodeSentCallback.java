/*
 * Handles the reply to sending an unlock verification code; it only logs when the server reports
 * success.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.BaseResponse;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

final class UnlockCodeSentCallback implements ResultCallback {

	UnlockCodeSentCallback(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;

	@Override
	public void onError(Exception exception) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

	@Override
	public void onSuccess(Object obj) {
			BaseResponse response = (BaseResponse) obj;
			// A null response or a nonzero result is ignored silently; only a request error shows
			// the network toast.
			if (response != null)
			if (response.getResult() == 0)
				Logger.logInfo(com.bellemex.ui.activity.UnlockDevicesActivity.class
						.getSimpleName(), "*****验证码已发送****");
	}
}
