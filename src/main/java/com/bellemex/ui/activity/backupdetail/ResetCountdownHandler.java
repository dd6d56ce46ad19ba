/*
 * Receives the reset screen's countdown messages. Code 100000 refreshes the shown seconds through
 * showCountdown, code 100001 restores the send-code control, and any other code is ignored.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

final class ResetCountdownHandler extends Handler { 
    final LxiResetDeviceActivity activity;

    ResetCountdownHandler(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100000:
                // 秒数继续
                LxiResetDeviceActivity.showCountdown(activity);
                break;
            case 100001:
                // 秒数结束
                LxiResetDeviceActivity.restoreSendCode(activity);
                break;
            default:
                break;
        }
    }
}
