/*
 * Handles taps on the add-backup control. At ten or more backups in the activity's list it only
 * shows a limit toast. Otherwise, when device info is present, it opens BackupNewActivity with
 * that info and a backup number.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class BackupAddClickListener implements View.OnClickListener {
  final BackupActivity activity;

  BackupAddClickListener(BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.backups.size() >= 10) {
      ToastUtils.showToastOnUiThread("您的备份文件已达上限【10个】，\n请删除不用的备份文件。");
    } else {
      if (activity.equipment != null) {
        Intent intent = new Intent(activity.getApplicationContext(), BackupNewActivity.class);
        intent.putExtra("equipmentInfo", activity.equipment);
        int num = ConfigStore.getBackupCount(activity.getApplicationContext(), activity.equipment.getDevID());
        // The number passed on is one past the stored count for this device id: a stored count of
        // 3 gives 4.
        intent.putExtra("num", num + 1);
        activity.startActivity(intent);
      }
    }
  }
}
