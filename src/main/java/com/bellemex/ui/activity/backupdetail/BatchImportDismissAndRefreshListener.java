/*
 * Closes the batch import confirm dialog and then starts the import through the activity's static
 * startImport, so the dialog is gone before the work begins.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BatchImportDismissAndRefreshListener implements android.view.View.OnClickListener
{

    final LxiBatchImportActivity activity;

    BatchImportDismissAndRefreshListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        activity.confirmDialog.dismiss();
        LxiBatchImportActivity.startImport(activity);
    }
}
