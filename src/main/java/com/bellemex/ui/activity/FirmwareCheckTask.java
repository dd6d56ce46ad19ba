/*
 * Looks up a firmware update in the background for the firmware manager screen. doInBackground
 * queries the server with the activity's device version and model plus the stored mCode.
 * onPostExecute then either shows an error text or passes the returned version, release notes, URL
 * and update method to updateFirmwareInfo.
 */
package com.bellemex.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ConfigStore;

import java.util.Map;

final class FirmwareCheckTask extends AsyncTask {
    final FirmwareManagerActivity activity;

    protected final Object doInBackground(Object aobj[]) {
        String mCode = (String) ConfigStore.getConfig("mCode", "");
        // An empty stored mCode skips the request and returns null, which onPostExecute reports as
        // the firmware error.
        if (mCode == null || mCode.length() != 0) {
            return ServerApi.requestArmDownload(this.activity.devVersion, mCode,
                    this.activity.devModel);
        }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        Map map = (Map) obj;
        if (map == null) {
            this.activity.versionProgressLayout.setVisibility(View.GONE);
            this.activity.showFirmwareText(
                    activity.getString(R.string.soft_efirmman_err));
        } else {
            // The progress layout ends up hidden on both the error and the success path.
            if (this.activity.versionProgressLayout.getVisibility() ==
                    View.VISIBLE) {
                this.activity.versionProgressLayout.setVisibility(View.GONE);
            }
            this.activity.updateFirmwareInfo((String) map.get("fwVersion"),
                    (String) map.get("releaseInfo"), (String) map.get("URL"),
                    (String) map.get("upd_method"));
            super.onPostExecute(map);
        }
    }

    FirmwareCheckTask(FirmwareManagerActivity firmwaremanageractivity) {
        this.activity = firmwaremanageractivity;
    }
}
