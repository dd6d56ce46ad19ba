/*
 * Task status callback that ignores the begin and update events. When the task is done, it shows
 * the authorization-expired toast, opens the author screen and then switches cloud backup off
 * through the static BackupManager setter.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.TaskStatusCallback;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

final class AuthorExpiredCallback implements TaskStatusCallback {
	final FirmwareManagerActivity activity;
	final BackupManager driver;
	AuthorExpiredCallback(FirmwareManagerActivity activity, BackupManager driver)	{
		this.activity = activity;
		this.driver = driver;
	}

	@Override
	public final void onBegin() {
	}

	@Override
	public final void onTaskUpdate(BackupTaskModel taskModel) {

	}

	@Override
	public final void onDone() {
		ToastUtils.showStringResToast(R.string.author_expires);
		ActivityLauncher.openAuthor();
		BackupManager.setCloudBackupEnabled(false);
	}
}
