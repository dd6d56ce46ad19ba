/*
 * Background lookup of the latest firmware for the connected device. The server call runs off the
 * UI thread; the result map is then handled on the UI thread, where its version goes to the
 * session name, the fragment's callback and ConfigStore.
 */
package com.bellemex.ui.service.lxi;

import android.os.AsyncTask;

import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ConfigStore;

import java.util.Map;

final class FirmwareCheckTask extends AsyncTask {
	final HomeFragment homeFragment;

	FirmwareCheckTask(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (!(homeFragment.firmwareVersion != null && homeFragment.deviceModel != null)) {
			// A null result makes onPostExecute skip all updates.
			return null;
		}

		// Only the segment after the first hyphen is sent: for "X-1.2" the version argument is
		// "1.2".
		return ServerApi.requestArmDownload(
				homeFragment.firmwareVersion.split("-")[1], homeFragment.mCode,
				homeFragment.deviceModel);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;

		if (map != null) {
			String version = (String) map.get("fwVersion");
			MyApplication.setSessionName(version);
			homeFragment.firmwareCallback.onFirmwareVersion(version);
			ConfigStore.putConfig("fwVersion", map.get("fwVersion"));
			ConfigStore.putConfig("fwInfo", map.get("releaseInfo"));
			ConfigStore.putConfig("fwurl", map.get("URL"));
			ConfigStore.putConfig("upd_method", map.get("upd_method"));
			super.onPostExecute(map);
		}
	}
}
