/*
 * Receives the device code reply requested by HomeFragment and saves it on success.
 */
package com.bellemex.ui.service.lxi;

import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.util.ConfigStore;

final class MyCodeCallback implements ResultCallback {
	final HomeFragment homeFragment;

	MyCodeCallback(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	/**
	 * Errors are ignored; mCode stays empty, so the next onCreateView requests again.
	 */
	@Override
	public final void onError(Exception exception) {
	}

	@Override
	public final void onSuccess(Object obj) {
		MyCodeResponse response = (MyCodeResponse) obj;

		// A result of 0 counts as success; any other value leaves mCode unchanged.
		if (response.getResult() == 0) {
			homeFragment.mCode = response.getmCode();
			ConfigStore.putConfig("mCode", homeFragment.mCode);
		}
	}
}
