/*
 * Click handler that opens the login screen, then dismisses noBindDialog and finishes the firmware
 * manager, so returning from login does not land back on this screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class LoginRedirectClickListener implements View.OnClickListener {
    final LxiFirmwareManagerActivity activity;

    LoginRedirectClickListener(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), LxiLoginActivity.class);
        activity.startActivity(intent);
        activity.noBindDialog.dismiss();
        activity.finish();
    }
}
