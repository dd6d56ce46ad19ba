package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class SaveClickListener implements android.view.View.OnClickListener {

    SaveClickListener(LxiSecurityBookEditorActivity lxisecuritybookeditoractivity) {
        activity = lxisecuritybookeditoractivity;
    }

    @Override
    public void onClick(View v) {
        // The two helpers run in this order on every save click.
        LxiSecurityBookEditorActivity.access$900(activity);
        LxiSecurityBookEditorActivity.access$1000(activity);
    }

    final LxiSecurityBookEditorActivity activity;

}
