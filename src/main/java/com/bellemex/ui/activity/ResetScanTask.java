/*
 * Timer task that clears the static exitPending flag on EquipmentActivity when it runs.
 */
package com.bellemex.ui.activity;

import java.util.TimerTask;

final class ResetScanTask extends TimerTask {
	final EquipmentActivity activity;
	ResetScanTask(EquipmentActivity activity)	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		EquipmentActivity.exitPending = false;
	}
}
