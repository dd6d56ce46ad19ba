/*
 * Opens the batch import screen from the toolbox and finishes the toolbox so back does not return
 * to it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

// 跳转到批量导入页面
final class ToolBoxBatchImportListener implements View.OnClickListener {
  final LxiToolBoxActivity activity;

  ToolBoxBatchImportListener(LxiToolBoxActivity owner) {
    activity = owner;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, LxiBatchImportActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
