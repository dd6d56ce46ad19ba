/*
 * Click listener for the equipment info screen that passes every click on to
 * stopTimeUpdateAndFinish.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final EquipmentInfoActivity activity;
	ReloadClickListener(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 停止计时并关闭界面
		activity.stopTimeUpdateAndFinish();
	}
}
