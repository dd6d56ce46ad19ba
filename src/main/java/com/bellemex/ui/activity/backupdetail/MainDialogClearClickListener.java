/*
 * A dialog button handler that calls MyApplication.markInitialized before dismissing the dialog it
 * was built with.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

import com.bellemex.drive.MyApplication;

final class MainDialogClearClickListener implements View.OnClickListener {
    final LxiMainActivity activity;final AlertDialog dialog;
    MainDialogClearClickListener(LxiMainActivity a,AlertDialog d) { activity = a;dialog=d; }
    public final void onClick(View v) {MyApplication.markInitialized();dialog.dismiss(); }
}
