/*
 * Carries out countdown UI updates on the handler's thread for the messages CountdownTimerTask
 * posts from its timer thread.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

final class ForgetPasswordHandler extends Handler {
    final ForgetPasswordActivity activity;

    public final void handleMessage(Message message) {
        // Any other what value falls through and is ignored.
        switch (message.what) {
            // countdown tick
            case 100000:
                ForgetPasswordActivity.showCountdownState(this.activity);
                break;
            // countdown finished
            case 100001:
                ForgetPasswordActivity.resetCodeButton(this.activity);
                break;
        }
    }

    ForgetPasswordHandler(ForgetPasswordActivity forgetpasswordactivity) {
        this.activity = forgetpasswordactivity;
    }
}
