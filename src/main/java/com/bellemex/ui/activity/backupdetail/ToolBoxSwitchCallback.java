/*
 * Maps the two answers of the cloud-backup prompt onto the switch state. The primary action checks
 * the switch and the secondary action unchecks it.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.ui.activity.ActivityCallback;

// 云备份确认弹窗回调
final class ToolBoxSwitchCallback implements ActivityCallback {
  final LxiToolBoxActivity activity;

  ToolBoxSwitchCallback(LxiToolBoxActivity owner) {
    activity = owner;
  }

  @Override
  public final void onPrimaryAction() {
    // setChecked notifies the switch's change listener only when the state actually changes.
    activity.switchCloudBackup.setChecked(true);
  }

  @Override
  public final void onSecondaryAction() {
    activity.switchCloudBackup.setChecked(false);
  }
}
