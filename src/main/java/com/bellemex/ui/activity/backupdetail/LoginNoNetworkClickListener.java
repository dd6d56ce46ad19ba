/*
 * Click handler that only dismisses the login screen's no-network dialog, held in the activity's
 * noNetworkDialog field.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class LoginNoNetworkClickListener implements View.OnClickListener { final LxiLoginActivity activity;
    LoginNoNetworkClickListener(LxiLoginActivity a) { activity = a; }
    public final void onClick(View v) { activity.noNetworkDialog.dismiss(); }
}
