/*
 * Click handler that hides the keyboard for the title field and finishes the new-note activity.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class NewSaveClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteNewActivity activity;

    NewSaveClickListener(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        LxiSecurityNoteNewActivity.hideKeyboard(activity, activity.titleEdit);
        activity.finish();
    }
}
