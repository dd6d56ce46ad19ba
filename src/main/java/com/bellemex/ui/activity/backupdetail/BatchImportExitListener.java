/*
 * Leaves batch import. It returns to the security book screen when isSecurityBook is set, and to
 * the toolbox screen otherwise. In both cases it finishes this activity, so the activity is
 * removed from the back stack.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

final class BatchImportExitListener implements android.view.View.OnClickListener
{

    final LxiBatchImportActivity activity;

    BatchImportExitListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final void onClick(View view)
    {
        if(activity.isSecurityBook)
        {
            activity.startActivity(new Intent(activity, LxiSecurityBookActivity.class));
            activity.finish();
            return;
        } else
        {
            activity.startActivity(new Intent(activity, LxiToolBoxActivity.class));
            activity.finish();
            return;
        }
    }
}
