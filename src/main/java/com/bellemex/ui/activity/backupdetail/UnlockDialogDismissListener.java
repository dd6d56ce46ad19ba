/*
 * Button handler that dismisses the unlock activity's dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

// 关闭弹窗
final class UnlockDialogDismissListener implements View.OnClickListener {
  final LxiUnlockDevicesActivity activity;

  UnlockDialogDismissListener(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    activity.dialog.dismiss();
  }
}
