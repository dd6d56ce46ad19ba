/*
 * Background check for the device's newest firmware. doInBackground calls
 * ServerApi.requestArmDownload with the version suffix, the stored mCode and the device model.
 * onPostExecute runs on the UI thread: it records the returned version as the session name, shows
 * or hides the home update mark by comparing versions, and saves the returned fields in
 * ConfigStore.
 */
package com.bellemex.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ConfigStore;

import java.util.Map;

final class FirmwareCheckTask extends AsyncTask {
    final HomeFragment homeFragment;

    FirmwareCheckTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    protected Object doInBackground(Object[] params) {
        Map fwresponse = null;

        // Without both a version and a model, no request is made and null is returned, which
        // onPostExecute treats as no result.
        if ((this.homeFragment.firmwareVersion != null)
                && (this.homeFragment.deviceModel != null)) {
            // Only the text after the first "-" is sent. For example, "A-1.2-b" splits to ["A",
            // "1.2", "b"], so "1.2" is sent.
            fwresponse = ServerApi.requestArmDownload(
                    this.homeFragment.firmwareVersion.split("-")[1],
                    this.homeFragment.mCode,
                    this.homeFragment.deviceModel);
        }
        return fwresponse;
    }

    protected void onPostExecute(Object arg) {
        Map map = (Map) arg;

        if (map != null) {
            String version = (String) map.get("fwVersion");

            // ServiceStatusHandler later compares this value with the device version to show or
            // hide serverMark2.
            MyApplication.setSessionName(version);

            // The mark is hidden only when the device suffix equals the server version exactly.
            // For example, "A-1.2" against "1.2" is hidden, and against "1.3" it is shown.
            if (this.homeFragment.firmwareVersion.split("-")[1].equals(version))
                this.homeFragment.firmwareUpdateMark.setVisibility(View.GONE);
            else {
                this.homeFragment.firmwareUpdateMark.setVisibility(View.VISIBLE);
            }

            ConfigStore.putConfig("fwVersion", map.get("fwVersion"));
            ConfigStore.putConfig("fwInfo", map.get("releaseInfo"));
            ConfigStore.putConfig("fwurl", map.get("URL"));
            ConfigStore.putConfig("upd_method", map.get("upd_method"));
            super.onPostExecute(map);
        }
    }
}
