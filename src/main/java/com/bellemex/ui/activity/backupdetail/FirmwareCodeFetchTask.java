/*
 * Background task that reads the stored "mCode" config into pendingNote. Unless that value is
 * empty, it requests firmware download details for the current version and model from ServerApi.
 * onPostExecute then hides the version progress view and shows either an error text or the
 * returned version, release info, URL and update method.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.AsyncTask;
import android.view.View;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.ConfigStore;

import java.util.Map;

final class FirmwareCodeFetchTask extends AsyncTask {
    final LxiFirmwareManagerActivity activity;

    FirmwareCodeFetchTask(LxiFirmwareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        activity.pendingNote = (String) ConfigStore.getConfig("mCode", "");
        // An empty stored code skips the request and returns null, which onPostExecute handles
        // like a failed request.
        if (activity.pendingNote != null && activity.pendingNote.length() == 0) {
            return null;
        }
        return ServerApi.requestArmDownload(activity.currentVersion, activity.pendingNote, activity.devModel);
    }

    @Override
    protected final void onPostExecute(Object response) {
        Map<String, String> result = (Map<String, String>) response;
        if (result == null) {
            activity.progressVersionLayout.setVisibility(View.GONE);
            activity.setFirmwareText(activity.getString(R.string.soft_efirmman_err));
        } else {
            if (activity.progressVersionLayout.getVisibility() == View.VISIBLE) {
                activity.progressVersionLayout.setVisibility(View.GONE);
            }
            activity.showFirmwareInfo(result.get("fwVersion"),
                    result.get("releaseInfo"), result.get("URL"),
                    result.get("upd_method"));
            super.onPostExecute(result);
        }
    }
}
