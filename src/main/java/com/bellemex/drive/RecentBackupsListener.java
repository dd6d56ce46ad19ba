/*
 * Prunes the cloud backup list after a sync. When more than ten entries are loaded, it turns the
 * surplus into delete tasks and passes them to BackupManager.deleteCloudBackups, with a
 * CloudCleanupListener that removes the matching local copies.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.callback.BaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
	 * 类说明：同步所有的操作后，调用后台备份查询，检查备份记录，只保留最近的10条，删除更早的记录
	 * 
	 */
	final class RecentBackupsListener implements BackupListCallback {

		RecentBackupsListener(BackupManager backupManager,BaseCallback baseCallback)
		{
			manager=backupManager;
			this.callback=baseCallback;
		}
		
		@Override
		public void onBackupsLoaded(List<BackUpInfo> backupInfos) {
			// The list is sorted in place by BackUpInfo's natural order, and the entries to remove
			// are taken from the front. Which entries go therefore depends on that compareTo.
			Collections.sort(backupInfos);
			int threshold = 10;
			if (backupInfos.size() > threshold) {
				// 超过N条记录，需要删除最早的多余记录
				int numExpire = backupInfos.size() - threshold;
				List<BackupTaskModel> expired = new ArrayList<>();
				for (int i = 0; i < numExpire; i++) {
					BackUpInfo backupInfo = backupInfos.get(i);
					BackupTaskModel backupTaskModel = new BackupTaskModel();
					backupTaskModel.setFile_name(backupInfo.getFILENAME());
					// Operation 2 is the code that SyncCompletionListener dispatches to deletion.
					backupTaskModel.setOperation(2);
					backupTaskModel.setTimestamp("" + System.currentTimeMillis());
					backupTaskModel.setUser_id(backupInfo.getUSER_ID());
					backupTaskModel.setStatus(1);
					expired.add(backupTaskModel);
				}
				if (expired.size() > 0) {
					manager.deleteCloudBackups(expired, new CloudCleanupListener(manager,expired,callback));
				}
			}
		}

		@Override
		public void onDone() {
			if(callback!=null)
				callback.onDone();
		}
		
		final BackupManager manager;
		final BaseCallback callback;
		
	}
