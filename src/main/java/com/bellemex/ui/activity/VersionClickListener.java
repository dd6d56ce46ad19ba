/*
 * Click listener that reads the app's version name and, when it is not null, shows it in a toast
 * after a fixed label. A null version shows nothing.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.view.View;

import com.bellemex.util.AppUtils;
import com.bellemex.util.ToastUtils;

final class VersionClickListener implements View.OnClickListener {
	final EquipmentActivity activity;
	VersionClickListener(EquipmentActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String version = AppUtils.getVersionName((Context) activity);
		if (version != null) {
			ToastUtils.showToastOnUiThread("版本号：" + version);
		}
	}
}
