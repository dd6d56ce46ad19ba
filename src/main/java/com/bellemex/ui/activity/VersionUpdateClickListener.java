/*
 * Update button for the version info screen. On Wi-Fi it downloads right away; on another network
 * it first shows a dialog whose confirm button downloads and whose cancel button closes it. With
 * no network it opens the network settings.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.drive.ApkUpdater;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.NetworkUtils;

final class VersionUpdateClickListener implements View.OnClickListener {

	VersionUpdateClickListener(VersionInfoActivity activity2) {
		activity = activity2;
	}

	final VersionInfoActivity activity;
	
	@Override
	public void onClick(View v) {
		if (ServerApi.isNetworkAvailable()) {
			if (NetworkUtils.isWifiConnected(activity))
				(new ApkUpdater(activity)).startDownload(
						activity.downloadUrl,
						activity.downloadUrl.split("/")[activity.downloadUrl
								.split("/").length - 1]);
			else {
				AlertDialog dialog = (new android.app.AlertDialog.Builder(activity))
						.create();
				// show() comes before setContentView because AlertDialog installs its own layout
				// when it is first shown; the views are looked up afterwards.
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_jihuo);
				TextView message = (TextView) window
						.findViewById(R.id.textView_mess);
				message.setText(MyApplication.getInstance()
						.getResources().getString(R.string.version_changeWife));
				// secondaryButton acts as cancel and thirdButton as confirm; both are stored on
				// the activity.
				activity.secondaryButton= (Button) window
						.findViewById(R.id.button_confirm);
				activity.thirdButton = (Button) window
						.findViewById(R.id.button_jh_confirm);
				activity.thirdButton.setText("确定");
				activity.secondaryButton.setText("取消");
				activity.secondaryButton
						.setOnClickListener(new VersionDialogDismissListener(this, dialog));
				activity.thirdButton
						.setOnClickListener(new VersionDownloadClickListener(this));
			}
		} else {
			NetworkUtils.openNetworkSettings(activity);
			return;
		}
	}

	
}
