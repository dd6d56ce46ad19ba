/*
 * Main-thread side of the unlock countdown: tick messages refresh the display, and the end message
 * resets the unlock state.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

/** 获取验证码倒计时的刷新与结束处理 */
final class UnlockDevicesHandler extends Handler {
  final LxiUnlockDevicesActivity activity;

  UnlockDevicesHandler(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // 100000 is the per-run tick posted by UnlockCountdownTask.
      case 100000:
        activity.refreshCountdown();
        break;
      // 100001 is posted once, after the count reaches zero.
      case 100001:
        activity.resetUnlockState();
        break;
    }

  }

}
