/*
 * Reacts to the cloud backup switch. Turning it on with no current user opens the author screen
 * and registers AuthorCallbackImpl, which sets the switch once that screen reports back. Turning
 * it on with a user enables backup at once. Turning it off disables backup and calls deleteTask
 * with a null task.
 */
package com.bellemex.ui.fragment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.AuthorActivity;
import com.bellemex.ui.activity.ActivityLauncher;

final class CloudBackupCheckedListener implements OnCheckedChangeListener {
	final ServiceFragment serviceFragment;

	CloudBackupCheckedListener(ServiceFragment serviceFragment) {
		this.serviceFragment = serviceFragment;
	}

	public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
		if (isChecked) {
			String username = MyApplication.getCurrentUserId();
			// A null user id and an empty user id are both treated as no user.
			if (username == null || username.length() == 0) {
				ActivityLauncher.openAuthor();
				AuthorActivity
						.setCallback(new AuthorCallbackImpl(serviceFragment));
			} else {
				BackupManager.getInstance().setCloudBackupEnabled(true);
				// The switch is already checked, so this call leaves its state as it is.
				serviceFragment.cloudBackupSwitch.setChecked(true);
			}
		} else {
			BackupManager.getInstance().setCloudBackupEnabled(false);
			new AppDatabaseDao().deleteTask((BackupTaskModel) null);
		}
	}
}
