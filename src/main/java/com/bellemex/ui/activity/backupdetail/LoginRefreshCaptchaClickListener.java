/*
 * Forwards a click to the login activity's checkShowCaptcha, the same call LoginResultCallback
 * makes after every non-null login reply.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class LoginRefreshCaptchaClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginRefreshCaptchaClickListener(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) { activity.checkShowCaptcha(); }
}
