/*
 * Receives backup lists loaded through BackupManager for BackupActivity. Each list is sorted by
 * BackUpInfo's natural order and stored as the activity's backups. The empty-state view follows
 * the list size, and the adapter gets the list reversed, keyed by the device id when one is known.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.callback.BackupListCallback;
import com.bellemex.drive.BackupManager;
import com.bellemex.util.ToastUtils;

import java.util.Collections;
import java.util.List;

final class BackupLoadCallback implements BackupListCallback {
  final BackupActivity activity;
  final BackupManager syncManager;

  BackupLoadCallback(BackupActivity activity, BackupManager syncManager) {
    this.activity = activity;
    this.syncManager = syncManager;
  }

  @Override
  public final void onBackupsLoaded(List<BackUpInfo> list) {
    Collections.sort(list);
    activity.backups = list;

    if (activity.backups.size() == 0) {
      activity.blankView.setVisibility(View.VISIBLE);
    } else {
      activity.blankView.setVisibility(View.GONE);
    }

    if (activity.equipment != null) {
      activity.adapter.setKeyword(activity.equipment.getDevID());
    }

    // 列表反序排序
    Collections.reverse(activity.backups);
    activity.adapter.setBackups(activity.backups);
    activity.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onDone() {
    // onDone shows the author_expires text, opens the author screen and turns cloud backup off.
    ToastUtils.showStringResToast(R.string.author_expires);
    ActivityLauncher.openAuthor();
    BackupManager.setCloudBackupEnabled(false);
  }
}
