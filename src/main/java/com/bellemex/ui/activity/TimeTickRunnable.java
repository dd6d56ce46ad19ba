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
		// TimerManager runs this once a second until it is stopped.
		Message msg = activity.handler.obtainMessage(100,
				StringUtils.formatTimestampChina(activity.timestamp));
		activity.handler.sendMessage(msg);
		// timestamp advances only after the message is built, so each message shows the value
		// before the increment.
		activity.timestamp++;
	}
}
