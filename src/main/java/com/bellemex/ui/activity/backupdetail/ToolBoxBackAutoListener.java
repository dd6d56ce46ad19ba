/*
 * Opens the auto-backup screen from the toolbox and closes the toolbox.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

// 跳转到自动备份页面
final class ToolBoxBackAutoListener implements View.OnClickListener {
  final LxiToolBoxActivity activity;

  ToolBoxBackAutoListener(LxiToolBoxActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, LxiBackAutoActivity.class);
    activity.startActivity(intent);
    // Finishing right after startActivity takes the toolbox off the back stack.
    activity.finish();
  }
}
