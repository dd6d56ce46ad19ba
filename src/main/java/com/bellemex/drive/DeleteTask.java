/*
 * Deletes each listed backup object from the cloud bucket under the key user id, slash, file name.
 * For each model it posts a result Runnable through ToastUtils.runOnUiThread: BackupFailureHandler
 * after the delete call returns, and BackupTaskNotifier when it throws.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.TaskCallback;
import com.bellemex.util.ToastUtils;

import java.util.List;

/**
	 * 类说明：删除后台数据库
	 * 
	 */
	final class DeleteTask implements Runnable {
		DeleteTask(CloudBackupEngine cloudBackupEngine,List list,TaskCallback taskCallback) {
			engine = cloudBackupEngine;
			backups=list;
			callback=taskCallback;
		}

		@Override
		public void run() {
			engine.bosClient = engine.getBosClient();
			for (BackupTaskModel model : (List<BackupTaskModel>) backups) {
				// Each model has its own try block, so one failed delete does not stop the rest.
				try {
					engine.bosClient.deleteObject(engine.bucketName, model.getUser_id() + "/" + model.getFile_name());
					ToastUtils.runOnUiThread(new BackupFailureHandler(this, model));
				} catch (Exception e) {
					ToastUtils.runOnUiThread(new BackupTaskNotifier(this, model));
				}
			}
		}
		final CloudBackupEngine engine;
		final List backups;
		final TaskCallback callback;
	}
