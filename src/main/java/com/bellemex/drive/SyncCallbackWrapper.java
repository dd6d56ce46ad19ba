/*
 * Wraps an upload listener. Begin and done events are forwarded when the listener is non-null, and
 * each task update is saved to the manager's local store. Both onBegin and every onTaskUpdate
 * start another cloud list fetch that feeds RecentBackupsListener for pruning.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.TaskStatusCallback;

/**
	 * 类说明：上传同步的回调处理
	 * 
	 * 
	 */
	final class SyncCallbackWrapper implements TaskStatusCallback {
		SyncCallbackWrapper(BackupManager backupManager,TaskStatusCallback backupListener)
		{
			manager = backupManager;
			this.backupListener=backupListener;
		}	
		
		public void onDone() {
			if(backupListener!=null)
			backupListener.onDone();
		}
		
		public void onBegin() {
			if(backupListener!=null)
			backupListener.onBegin();
			
			//同步后
			manager.removeBackupInfoListener(new RecentBackupsListener(manager,backupListener));
		}
		
		public void onTaskUpdate(BackupTaskModel backupTaskModel) {
			manager.localStore.saveTask(backupTaskModel);
			//同步后
			manager.removeBackupInfoListener(new RecentBackupsListener(manager,backupListener));
		}
		final BackupManager manager;
		final TaskStatusCallback backupListener;
	}
