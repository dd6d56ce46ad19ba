/*
 * Holds only the activity reference and forwards every click, so any setup for the confirmation
 * lives in showRepeatConfirmDialog.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

/**
 * Hands the next click to the activity's showRepeatConfirmDialog.
 */
final class BatchRepeatRetryListener
    implements android.view.View.OnClickListener
{

    final LxiBatchRepeatActivity activity;

    BatchRepeatRetryListener(LxiBatchRepeatActivity lxibatchrepeatactivity)
    {
        activity = lxibatchrepeatactivity;
    }

    public final void onClick(View view)
    {
        activity.showRepeatConfirmDialog();
    }
}
