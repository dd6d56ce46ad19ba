/*
 * Click handler that closes the LxiBackupActivity it was built with by calling finish on it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * 完成
 *
 */
final class BackupFinishListener implements View.OnClickListener {

	final LxiBackupActivity activity;
	
	BackupFinishListener(LxiBackupActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
