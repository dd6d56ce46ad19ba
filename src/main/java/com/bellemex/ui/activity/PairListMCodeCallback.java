/*
 * Receives the mCode request result. Errors are only logged. Result 0 stores the code on the
 * activity and in ConfigStore under the key "mCode", and any other result is ignored.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

final class PairListMCodeCallback implements ResultCallback {
	final PairListActivity activity;

	PairListMCodeCallback(PairListActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onError(Exception paramException) {
		Logger.logInfo("mCode", paramException.getMessage());
	}

	@Override
	public final void onSuccess(Object paramObject) {
		MyCodeResponse response = (MyCodeResponse) paramObject;

		// 如果获取mcode成功，则存储在本地
		if (response.getResult() == 0) {
			activity.mCode = response.getmCode();
			ConfigStore.putConfig("mCode", activity.mCode);
		}

	}
}
