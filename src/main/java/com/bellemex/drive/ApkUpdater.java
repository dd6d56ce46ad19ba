/*
 * Downloads an update file whose name contains .apk or .pkg and shows a circular progress dialog
 * while a DownloadThread fetches it. startDownload records the URL and name, chooses apk or pkg
 * mode, builds the dialog and starts the thread. The thread writes progress and posts messages to
 * UpdateHandler, which moves the bar and at the end either opens the installer for an apk or calls
 * broadcastDownloadComplete. The dialog's cancel view sets cancelled, which the thread polls
 * between chunks.
 */
package com.bellemex.drive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;

import com.bellemex.R;
import com.bellemex.ui.view.CircleProgressBar;

import java.io.File;

public final class ApkUpdater {
	Context context;
	/**
	 * Set to true by CancelClickListener and read by DownloadThread after each written chunk; no
	 * code here sets it back to false.
	 */
	boolean cancelled = false;
	boolean isApk = false;
	String downloadUrl = null;
	String fileName = null;
	String downloadDir = null; 
	private String packageName = "com.bellemex";
	Dialog progressDialog;
	CircleProgressBar progressBar;
	/**
	 * Percentage written by DownloadThread and read by UpdateHandler when message 1 arrives.
	 */
	int progress;
	Handler handler = new UpdateHandler(this);
	private LinearLayout cancelLayout;

    public ApkUpdater(Context ctx) {
        this.context = ctx;
    }
    
    /**
     * Sends the "Update" broadcast with isUpdate true and the file name only if
     * downloadDir/fileName exists, so DownloadThread must already have set downloadDir.
     */
    public final void broadcastDownloadComplete() {
        File apkFile = new File(downloadDir, fileName);
        if (apkFile.exists()) {
            Intent mIntent = new Intent("Update");
            mIntent.putExtra("isUpdate", true);
            mIntent.putExtra("apkName", fileName);
            context.sendBroadcast(mIntent);
        }
    }

	public final void startDownload(String url, String fileName) {
		downloadUrl = url;
		this.fileName = fileName;
		// This is a substring test, so a name like "a.pkg.apk" counts as pkg; a name with neither
		// extension returns before any dialog or thread is made.
		if (fileName.contains(".pkg")) {
			isApk = false;
        } else if (fileName.contains(".apk")) {
			isApk = true;
        } else {
			return;
        }
		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		// The layout is set after show(), and the progress bar and cancel view are then looked up
		// in that window, so R.layout.progress must contain both ids.
		progressDialog.getWindow().setContentView(R.layout.progress);
		progressBar = (CircleProgressBar) progressDialog.getWindow()
				.findViewById(R.id.custom_progress);
		cancelLayout = (LinearLayout) progressDialog.getWindow().findViewById(
				R.id.progress_quxiao);
		cancelLayout.setOnClickListener(new CancelClickListener(this));
		new DownloadThread(this).start();
	}
}
