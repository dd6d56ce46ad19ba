/*
 * Returns from the duplicate review screen to batch import by starting LxiBatchImportActivity and
 * finishing the current activity, so pressing back afterward does not reopen it.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class BatchRepeatBackToImportListener
    implements android.view.View.OnClickListener
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatBackToImportListener(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onClick(View view)
    {
        activity.startActivity(new Intent(activity, LxiBatchImportActivity.class));
        activity.finish();
    }
}
