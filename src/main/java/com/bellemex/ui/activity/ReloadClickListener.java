package com.bellemex.ui.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final EquipmentInfoActivity activity;
	ReloadClickListener(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 重新获取设备信息
		activity.reloadInfo();
	}
}
