/*
 * Row-click listener for the repeat screen's list. Its onItemClick body is empty, so tapping a row
 * triggers no action of its own.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

final class BatchRepeatItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatItemClickListener(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }
}
