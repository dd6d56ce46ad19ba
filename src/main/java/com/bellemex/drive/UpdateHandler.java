/*
 * Handles DownloadThread's messages on the looper thread this handler was created on. Message 1
 * moves the progress bar to owner.progress, and message 2 ends the download.
 */
package com.bellemex.drive;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler {
	final ApkUpdater owner;
	
	UpdateHandler(ApkUpdater instance) {
		this.owner = instance;
	}
	
	@Override	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;

		case 2:
			if (owner.isApk) {
				File apkFile = new File(owner.downloadDir, owner.fileName);
	            if (apkFile.exists()) {
	            	Intent intent = new Intent(Intent.ACTION_VIEW);
	            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
	            	owner.context.startActivity(intent);
	                // The app kills its own process right after the installer starts.
	                android.os.Process.killProcess(android.os.Process.myPid());
	            } else {
	            	return;
	            }
			} else {
				owner.broadcastDownloadComplete();
				break;
			}
		default:
			break;
		}
	}
}
