/*
 * Opens BackupNewActivity for a result and then closes the dialog that holds the button.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class BackupClickListener
    implements android.view.View.OnClickListener
{

    BackupClickListener(MainActivity mainactivity, AlertDialog alertdialog)
    {
        activity = mainactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, BackupNewActivity.class);
        // The platform hands request code 100 back to MainActivity when this screen returns, so
        // that value identifies the backup result there.
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }

    final MainActivity activity;
    final AlertDialog dialog;
}
