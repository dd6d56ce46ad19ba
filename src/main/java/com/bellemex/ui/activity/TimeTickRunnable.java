package com.bellemex.ui.activity;

import android.os.Message;

import com.bellemex.util.StringUtils;

final class TimeTickRunnable implements Runnable {
	final EquipmentInfoActivity activity;
	TimeTickRunnable(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (true) {
			Message msg = activity.handler.obtainMessage(100,
					StringUtils.formatTimestampChina(activity.timestamp));
			activity.handler.sendMessage(msg);
			activity.timestamp++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// 忽略中断，继续计时
			}
		}
	}
}
