/*
 * Runs a manual sync once the session refresh succeeds. Pending tasks from the engine's local
 * store are replayed one by one with the engine's direct upload, download and delete methods,
 * which skip a second session refresh. No network ends in onFinish, which does nothing. Of the
 * three outcomes, only onFailure, reached on a missing login, calls the caller's onDone.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
	 * 类说明：手动同步
	 * 
	 */
	final class SyncCompletionListener implements DriveCallback {
		SyncCompletionListener(CloudBackupEngine cloudBackupEngine,BaseCallback callback) {
			engine = cloudBackupEngine;
			this.callback=callback;
		}

		@Override
		public void onStart() {
			List<BackupTaskModel> pendingTasks = engine.localStore.listPendingTasks();
			if (pendingTasks == null || pendingTasks.size() == 0) {
				return;
			}
			for (BackupTaskModel backupTaskModel : pendingTasks) {
				// Operation codes: 0 uploads, 1 downloads, 2 deletes, and any other value is
				// skipped. Each task is queued with a null callback.
				switch (backupTaskModel.getOperation()) {
				case 0:
					if (backupTaskModel != null) {
						ArrayList<BackupTaskModel> list = new ArrayList<BackupTaskModel>();
						list.add(backupTaskModel);
						engine.uploadBackups(list, null);
					}
					break;
				case 1:
					engine.downloadBackup(backupTaskModel, null);
					break;
				case 2:
					if (backupTaskModel != null) {
						ArrayList<BackupTaskModel> list = new ArrayList<BackupTaskModel>();
						list.add(backupTaskModel);
						engine.deleteBackups(list, null);
					}
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFailure() {
			if(callback!=null)
				callback.onDone();
		}

		final CloudBackupEngine engine;
		final BaseCallback callback;
		
	}
