/*
 * Connection result handler for the backup screen: a failure closes the activity, and success does
 * nothing here.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class BackupCallback implements ConnectionCallback {

	BackupCallback(BackupActivity backupactivity) {
		activity = backupactivity;
	}

	final BackupActivity activity;
	
	@Override
	public void onSucceed() {
		
	}

	@Override
	public void onFail() {
		activity.finish();
	}

}
