package com.bellemex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;

// Countdown handler in AuthorActivity.
// 10000: update code button text with remaining seconds.
// 10001: re-enable button, set normal background, restore "Re-request code" text.
final class AuthorCountdownHandler extends Handler {
    final AuthorActivity activity;

    AuthorCountdownHandler(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case 10000:
                // Shows the current countdownSeconds followed by the seconds unit, e.g. 59 plus
                // the unit string.
                activity.codeButton.setText(activity.countdownSeconds + activity.getString(R.string.second));
                break;
            case 10001:
                // 10001 ends the countdown, so the button is made usable again with its active
                // look.
                activity.codeButton.setEnabled(true);
                activity.codeButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_blue));
                activity.codeButton.setText(R.string.register_rerequest_code);
                break;
        }
    }
}
