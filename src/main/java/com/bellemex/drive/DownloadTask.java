/*
 * Downloads one backup object from the bucket and writes its content stream to local backup
 * storage under the same user id, slash, file name path. It then posts DownloadSuccessTask, or
 * DownloadFailureTask if any step throws.
 */
package com.bellemex.drive;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.callback.ActionCallback;
import com.bellemex.util.FileStorage;
import com.bellemex.util.ToastUtils;

/**
	 * 类说明：下载文档
	 * 
	 * 
	 */
	final class DownloadTask implements Runnable {
		DownloadTask(CloudBackupEngine cloudBackupEngine,BackupTaskModel backupTaskModel,ActionCallback actionCallback) {
			engine = cloudBackupEngine;
			model=backupTaskModel;
			callback=actionCallback;
		}

		@Override
		public void run() {
			try {
				engine.bosClient = engine.getBosClient();
				// The object stream is passed straight into FileStorage, so the success task is
				// posted only after saveStreamToBackup returns.
				FileStorage.saveStreamToBackup(
						engine.bosClient.getObject(engine.bucketName, model.getUser_id() + "/" + model.getFile_name()).getObjectContent(),
						model.getUser_id() + "/" + model.getFile_name());
				ToastUtils.runOnUiThread(new DownloadSuccessTask(this));
			} catch (Exception e) {
				ToastUtils.runOnUiThread(new DownloadFailureTask(this));
			}
		}
		final CloudBackupEngine engine;
		final BackupTaskModel model;
		final ActionCallback callback;
	}
