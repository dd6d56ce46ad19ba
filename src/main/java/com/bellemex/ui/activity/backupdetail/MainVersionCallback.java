/*
 * Compares versions when the device reports its firmware version, and shows or hides the update
 * mark.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.ui.service.lxi.FirmwareVersionCallback;

final class MainVersionCallback implements FirmwareVersionCallback { final LxiMainActivity activity;
    MainVersionCallback(LxiMainActivity a) { activity = a; }
@Override
public final void onFirmwareVersion(String version) {
        // Nothing changes until devVersion is non-empty and exeMap is loaded.
        if(activity.devVersion != null && activity.devVersion.length() != 0 && activity.exeMap != null) {
            String clientVersion = activity.exeMap.getClientVersion();
            // The firmware part is the second dash-separated field, so "A-1.2-x" gives "1.2". A
            // mismatch there or in the client version shows the mark.
            String fwVersion = activity.devVersion.split("-")[1];
            if(!fwVersion.equals(version) || !activity.localVersion.equals(clientVersion)) activity.littleMark.setVisibility(View.VISIBLE);
            else activity.littleMark.setVisibility(View.GONE);
        }
    }
}
