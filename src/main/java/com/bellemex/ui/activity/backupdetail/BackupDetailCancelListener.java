/*
 * Dialog cancel listener that hands control back to the backup detail activity by calling its
 * resetStatus.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;

/** 备份操作 取消监听 没对备份进行操作 */
final class BackupDetailCancelListener implements DialogInterface.OnCancelListener {
  final LxiBackupDetailActivity activity;

  BackupDetailCancelListener(LxiBackupDetailActivity owner) {
    activity = owner;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    // A cancel means no backup action was picked, so the activity's status is put back.
    activity.resetStatus();
  }
}
