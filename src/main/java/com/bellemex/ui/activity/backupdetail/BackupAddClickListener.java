/*
 * Handles the add-backup click. It refuses with a toast once the activity already holds 10 or more
 * backups. Otherwise, if device info is loaded, it opens the new-backup screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

final class BackupAddClickListener implements View.OnClickListener { final LxiBackupActivity activity;
    BackupAddClickListener(LxiBackupActivity a) { activity = a; }
public final void onClick(View v) {
        if(activity.backupList.size() >= 10) {ToastUtils.showToastOnUiThread("您的备份文件已达上限【10个】，\n请删除不用的备份文件。");return; }
        if(activity.equipmentInfo != null) {
            Intent intent = new Intent(activity.getApplicationContext(), LxiBackupNewActivity.class);
            // The "num" extra is the stored backup count for this device ID plus one, so a stored
            // count of 3 passes 4.
            intent.putExtra("num", ConfigStore.getBackupCount(activity.getApplicationContext(), activity.equipmentInfo.getDevID()) + 1);
            activity.startActivity(intent);
        }
    }
}
