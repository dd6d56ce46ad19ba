/*
 * Confirm-button handler on the detail screen: when the note was marked updated (isUpdated == 1),
 * it sets activity result 22, then closes the dialog and finishes through closeDialogAndFinish.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DetailConfirmClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteDetailActivity activity;

    DetailConfirmClickListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
		if (activity.isUpdated == 1) {
			activity.setResult(22);
		}
		LxiSecurityNoteDetailActivity.closeDialogAndFinish(activity);
    }
}
