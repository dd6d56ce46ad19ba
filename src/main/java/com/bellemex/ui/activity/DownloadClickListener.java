/*
 * Click listener that downloads the activity's firmware URL, naming the file after the text that
 * follows the last slash, for example fw.apk from a URL ending /files/fw.apk. It then dismisses
 * the dialog.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.bellemex.drive.ApkUpdater;

final class DownloadClickListener implements View.OnClickListener {
	final FirmwareManagerActivity activity;
	final AlertDialog dialog;
	DownloadClickListener(FirmwareManagerActivity activity, AlertDialog dialog)	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		new ApkUpdater(activity).startDownload(
				activity.fwUrl, activity.fwUrl.split("/")[activity.fwUrl.split("/").length - 1]);
		dialog.dismiss();
	}
}
