/*
 * Device connection result handler for the type editor. A failure closes the editor.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.ConnectionCallback;

/**
 * 连接设备结果回调
 */
final class TypeEditorCallback implements ConnectionCallback {
  final LxiTypeEditorActivity activity;

  TypeEditorCallback(LxiTypeEditorActivity owner) {
    activity = owner;
  }

  @Override
  public void onSucceed() {}

  @Override
  public void onFail() {
    activity.finish();
  }

}
