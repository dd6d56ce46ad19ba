/*
 * Handles a tap on the progress dialog's cancel view: it closes the dialog, sets the updater's
 * cancelled flag for DownloadThread, and broadcasts "Update" with isUpdate false.
 */
package com.bellemex.drive;

import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ApkUpdater owner;
	
	CancelClickListener(ApkUpdater instance) {
		this.owner = instance;
	}
	
	/**
	 * 点击取消
	 */
	@Override	
	public final void onClick(View v) {
		owner.progressDialog.dismiss();
        owner.cancelled = true;
        Intent mIntent = new Intent("Update");
        mIntent.putExtra("isUpdate", false);
        owner.context.sendBroadcast(mIntent);
	}
}
