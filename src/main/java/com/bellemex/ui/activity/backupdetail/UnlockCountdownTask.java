/*
 * Timer task for the unlock code countdown. Each run posts a tick to the activity's handler and
 * counts one second down. At zero it stops the task and posts an end message.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Message;

import java.util.TimerTask;

final class UnlockCountdownTask extends TimerTask {
  final LxiUnlockDevicesActivity activity;

  UnlockCountdownTask(LxiUnlockDevicesActivity owner) {
    activity = owner;
  }

  @Override
  public final void run() {
    Message message = Message.obtain();
    message.what = 100000;
    activity.handler.sendMessage(message);
    // Starting at 3, runs one, two and three each post 100000. The third run leaves the count at 0
    // and enters the end branch.
    activity.countdownSeconds--;
    // The end branch is reached only when the count is positive when scheduling starts.
    if (activity.countdownSeconds == 0) {
      activity.onCountdownExpired();
      // countdownTask.cancel stops further runs, so no tick follows the 100001 message.
      activity.countdownTask.cancel();
      message = Message.obtain();
      message.what = 100001;
      activity.handler.sendMessage(message);
    }

  }
}
