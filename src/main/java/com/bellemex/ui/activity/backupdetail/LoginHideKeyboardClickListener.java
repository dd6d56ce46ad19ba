/*
 * Hides the soft keyboard for the clicked view's window, opens the equipment screen through
 * ActivityLauncher, and then finishes the login activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bellemex.ui.activity.ActivityLauncher;

final class LoginHideKeyboardClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginHideKeyboardClickListener(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The login activity finishes right after the launch, so back from the equipment screen
        // does not return to login.
        ActivityLauncher.openEquipment();
        activity.finish();
    }
}
