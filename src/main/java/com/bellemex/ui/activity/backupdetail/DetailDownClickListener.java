/*
 * Click handler that moves the detail screen to the next note by calling showNext after a fixed
 * pause.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class DetailDownClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteDetailActivity activity;

    DetailDownClickListener(LxiSecurityNoteDetailActivity lxisecuritynotedetailactivity)
    {
        activity = lxisecuritynotedetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Blocks the calling thread for 300 ms before switching; an interruption is only
            // printed, and the switch still happens.
            Thread.sleep(300L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        LxiSecurityNoteDetailActivity.showNext(activity);
    }
}
