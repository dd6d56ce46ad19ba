package com.bellemex.ui.activity.backupdetail;

import java.util.Set;

/**
 * Passes the chosen items to importSelectedBooks in an unending loop, so run never returns.
 */
final class BatchImportWorker
    implements Runnable
{

    final Set items;
    final LxiBatchImportActivity activity;

    BatchImportWorker(LxiBatchImportActivity lxibatchimportactivity, Set set)
    {
        activity = lxibatchimportactivity;
        items = set;
    }

    public final void run()
    {
        while(true)
            LxiBatchImportActivity.importSelectedBooks(activity, items);
    }
}
