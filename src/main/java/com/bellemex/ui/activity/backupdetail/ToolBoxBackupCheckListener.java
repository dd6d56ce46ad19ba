/*
 * Reacts to the cloud-backup switch in the toolbox. Turning it on needs a signed-in user,
 * otherwise the author screen is opened. Turning it off disables cloud backup and calls
 * deleteTask.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.CompoundButton;

import com.bellemex.constants.BackupTaskModel;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;

// 云备份开关监听
final class ToolBoxBackupCheckListener implements CompoundButton.OnCheckedChangeListener {
  final LxiToolBoxActivity activity;

  ToolBoxBackupCheckListener(LxiToolBoxActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // 登录逻辑判断：未登录需要先登录
      String userId = MyApplication.getCurrentUserId();
      // A null or empty user id counts as signed out.
      if (userId != null && userId.length() != 0) {
        BackupManager.getInstance().setCloudBackupEnabled(true);
        // The switch is already checked here, so setChecked(true) changes no state.
        activity.switchCloudBackup.setChecked(true);
      } else {
        // The switch is left checked, and openAuthor and checkAuthor then run in that order.
        ActivityLauncher.openAuthor();
        LxiToolBoxActivity.checkAuthor(activity);
      }
    } else {
      // The flag is cleared before deleteTask is called with a null model.
      BackupManager.getInstance().setCloudBackupEnabled(false);
      BackupTaskModel backupTaskModel = null;
      new AppDatabaseDao().deleteTask(backupTaskModel);
    }
  }
}
