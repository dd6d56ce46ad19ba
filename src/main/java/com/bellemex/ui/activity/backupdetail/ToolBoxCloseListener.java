/*
 * Close button handler that finishes the toolbox activity when tapped.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

// 关闭当前活动页面
final class ToolBoxCloseListener implements View.OnClickListener {
  final LxiToolBoxActivity activity;

  ToolBoxCloseListener(LxiToolBoxActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
