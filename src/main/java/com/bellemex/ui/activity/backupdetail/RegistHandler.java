/*
 * Each message calls a static method of LxiRegistActivity with the stored activity, and unknown
 * codes are ignored. The no-argument Handler constructor binds to the Looper of the thread that
 * creates it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Handler;
import android.os.Message;

/**
 * Runs countdown events for the register screen. 100000 shows the countdown and 100001 ends it.
 */
final class RegistHandler extends Handler {

    final LxiRegistActivity activity;

    RegistHandler(LxiRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100000:
                LxiRegistActivity.showCountdown(activity);
                break;
            case 100001:
                LxiRegistActivity.resetSendCodeButton(activity);
                break;
            default:
                break;
        }
    }
}
