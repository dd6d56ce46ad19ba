/*
 * Click handler that closes the backup screen.
 */
package com.bellemex.ui.activity;

import android.view.View;

final class BackupCloseListener implements View.OnClickListener {

	BackupCloseListener(BackupActivity backupactivity) {
		activity = backupactivity;
	}

	final BackupActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
