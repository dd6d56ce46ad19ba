/*
 * Removes local copies of backups that have just been deleted from the cloud. When started, it
 * matches each expired task to the local backup list by file name. It then deletes the file at
 * user id, slash, file name. The database row is dropped only if the file deletion reported
 * success. Done events are forwarded to the optional BaseCallback.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.BaseCallback;
import com.bellemex.callback.TaskCallback;
import com.bellemex.util.FileStorage;

import java.util.List;

/**
	 * 类说明：调用后台数据库删除记录的回调
	 * 
	 */
	final class CloudCleanupListener implements TaskCallback {
		CloudCleanupListener(BackupManager backupManager,List backupTaskModel,BaseCallback baseCallback)
		{
			manager=backupManager;
			backups=backupTaskModel;
			this.callback=baseCallback;
		}

		
		@Override
		public void onStart() {
			List<BackUpInfo> localBackups = manager.localStore.listBackups();
			for (BackupTaskModel backupTaskModel : (List<BackupTaskModel>) backups) {
				for (BackUpInfo backupInfo : localBackups) {
					if (backupTaskModel.getFile_name().equals(backupInfo.getFILENAME())) {
						boolean deleted = FileStorage.deleteBackup(backupInfo.getUSER_ID() + "/" + backupInfo.getFILENAME());
						if (deleted) {
							manager.localStore.deleteBackup(backupInfo.getFILENAME());
						}
						// Only the first local entry with a matching file name is handled for each
						// task.
						break;
					}
				}
			}
		}


		@Override
		public void onTask(BackupTaskModel backupTaskModel) {
		}


		@Override
		public void onDone() {
			if(callback!=null)
				callback.onDone();
		}
		

		final BackupManager manager;
		final List backups;
		final BaseCallback callback;
		
	}
