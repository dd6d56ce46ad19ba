/*
 * Confirm button of the mobile-network download dialog: starts the update download without Wi-Fi.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.drive.ApkUpdater;

final class VersionDownloadClickListener implements View.OnClickListener {

	VersionDownloadClickListener(VersionUpdateClickListener versionupdateclicklistener) {
		updateActivity = versionupdateclicklistener;
	}

	final VersionUpdateClickListener updateActivity;
	
	@Override
	public void onClick(View v) {
		(new ApkUpdater(updateActivity.activity)).startDownload(
				updateActivity.activity.downloadUrl,
				updateActivity.activity.downloadUrl
						.split("/")[updateActivity.activity.downloadUrl
						.split("/").length - 1]);
	}
}
