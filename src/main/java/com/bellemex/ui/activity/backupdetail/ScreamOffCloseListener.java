/*
 * Close button handler that finishes the screen-off time settings activity when tapped.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

// 关闭当前页面
final class ScreamOffCloseListener implements View.OnClickListener {
  final LxiSetScreamOffActivity activity;

  ScreamOffCloseListener(LxiSetScreamOffActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
