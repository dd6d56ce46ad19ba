/*
 * On failure the detail activity is closed with finish(); success does nothing.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.ConnectionCallback;

final class DetailDialogCallback implements ConnectionCallback {
  final BackupDetailActivity activity;

  DetailDialogCallback(BackupDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSucceed() {
  }

  @Override
  public final void onFail() {
    activity.finish();
  }
}
