/*
 * Handler that treats each message's obj as a String and writes it into the info activity's time
 * text view.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

final class InfoTextHandler extends Handler {
	final EquipmentInfoActivity activity;
	InfoTextHandler(EquipmentInfoActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String time = (String) msg.obj;
		activity.timeText.setText(time);
	}
}
