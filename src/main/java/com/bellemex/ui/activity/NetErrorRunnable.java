/*
 * Runnable that acts only while the version progress layout is still visible: it hides the layout
 * and shows a network-error toast. If loading already hid the layout, it does nothing.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class NetErrorRunnable implements Runnable {
	final FirmwareManagerActivity activity;
	NetErrorRunnable(FirmwareManagerActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.versionProgressLayout.getVisibility() == View.VISIBLE) {
			activity.versionProgressLayout.setVisibility(View.GONE);
			ToastUtils.showStringResToast(R.string.net_error_wait);
		}
	}
}
