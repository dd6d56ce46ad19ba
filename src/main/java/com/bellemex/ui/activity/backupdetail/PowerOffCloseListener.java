/*
 * Close button handler that finishes the power-off time settings activity when tapped.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

// 关闭当前活动页面
final class PowerOffCloseListener implements View.OnClickListener {
  final LxiSetPowerOffActivity activity;

  PowerOffCloseListener(LxiSetPowerOffActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
