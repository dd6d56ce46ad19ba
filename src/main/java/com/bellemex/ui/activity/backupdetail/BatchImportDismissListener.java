/*
 * Closes the batch import confirm dialog without importing anything, leaving the current
 * selections and batchBooks unchanged.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class BatchImportDismissListener implements android.view.View.OnClickListener
{

    final LxiBatchImportActivity activity;

    BatchImportDismissListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        activity.confirmDialog.dismiss();
    }
}
