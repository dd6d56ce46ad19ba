/*
 * Starts LxiBatchImportActivity from the repeat screen and finishes the repeat activity, leaving
 * the import screen on top.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class BatchRepeatToImportListener
    implements android.view.View.OnClickListener
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatToImportListener(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, LxiBatchImportActivity.class));
        activity.finish();
    }
}
