/*
 * Starts the new-backup screen for a result with request code 100, which the main activity's
 * result handling must match, then dismisses the hosting dialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class MainDialogNewBackupClickListener implements View.OnClickListener{
    final LxiMainActivity activity;final AlertDialog dialog;
    MainDialogNewBackupClickListener(LxiMainActivity a,AlertDialog d) { activity = a;dialog=d; }
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LxiBackupNewActivity.class);
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}
