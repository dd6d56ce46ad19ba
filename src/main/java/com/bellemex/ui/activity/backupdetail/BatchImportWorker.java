/*
 * Runnable holding the activity and a set captured at construction. Its run method calls the
 * static importBooks with them, on whatever thread executes it.
 */
package com.bellemex.ui.activity.backupdetail;

import java.util.Set;

/**
 * Passes the chosen items to importBooks once.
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
        LxiBatchImportActivity.importBooks(activity, items);
    }
}
