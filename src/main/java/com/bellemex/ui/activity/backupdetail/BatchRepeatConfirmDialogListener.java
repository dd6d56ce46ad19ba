/*
 * Confirms the duplicate-handling dialog. It dismisses the dialog, has removeRepeatBooks drop the
 * duplicates, and only then calls startImport, so the import runs without the removed books.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

final class BatchRepeatConfirmDialogListener
    implements android.view.View.OnClickListener
{

    final LxiBatchRepeatActivity activity;
    final AlertDialog dialog;

    BatchRepeatConfirmDialogListener(LxiBatchRepeatActivity lxibatchrepeatactivity, AlertDialog alertdialog)
    {
        activity = lxibatchrepeatactivity;
        dialog = alertdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        LxiBatchRepeatActivity.removeRepeatBooks(activity);
        activity.startImport();
    }
}
