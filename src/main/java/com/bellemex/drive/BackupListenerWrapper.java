/*
 * Adapts a caller's TaskCallback for cloud deletions. Start and done events pass through to it
 * when it is non-null. Each per-task event is instead saved through the manager's local store and
 * never reaches the caller.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.TaskCallback;

/**
	 * 类说明：数据库备份回调包装
	 * 
	 * 
	 */
	final class BackupListenerWrapper implements TaskCallback {
		BackupListenerWrapper(BackupManager backupManager,TaskCallback taskCallback)
		{
			manager = backupManager;
			listener=taskCallback;
		}

		public void onStart() {
			if(listener!=null)
			listener.onStart();
		}

		public void onTask(BackupTaskModel backupTaskModel) {
			manager.localStore.saveTask(backupTaskModel);
		}

		public void onDone() {
			if(listener!=null)
			listener.onDone();
		}
		final TaskCallback listener;
		final BackupManager manager;
	}
