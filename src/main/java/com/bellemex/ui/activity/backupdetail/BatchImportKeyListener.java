/*
 * Dialog key listener that finishes the activity on the back key (code 4) when the event is not an
 * auto-repeat. Returning false leaves the event unconsumed, so the dialog's default handling still
 * runs.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BatchImportKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final LxiBatchImportActivity activity;

    BatchImportKeyListener(LxiBatchImportActivity lxibatchimportactivity)
    {
        activity = lxibatchimportactivity;
    }

    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        if(i == 4 && keyevent.getRepeatCount() == 0)
            activity.finish();
        return false;
    }
}
