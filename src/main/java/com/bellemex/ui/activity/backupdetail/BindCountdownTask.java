/*
 * Timer task that counts codeTimeout down by one per run and posts a UI refresh each time. When
 * the value reaches 0 it resets it to 180, cancels countdownTask and posts a delayed refresh.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.util.ToastUtils;

import java.util.TimerTask;

final class BindCountdownTask extends TimerTask
{

    final LxiBindActivity activity;

    BindCountdownTask(LxiBindActivity lxibindactivity)
    {
        activity = lxibindactivity;
    }

    public final void run()
    {
        activity.codeTimeout = activity.codeTimeout - 1;
        ToastUtils.runOnUiThread(new BindCountdownRefreshRunnable(this));
        if(activity.codeTimeout == 0)
        {
            activity.codeTimeout = 180;
            activity.countdownTask.cancel();
            ToastUtils.runOnUiThread(new DelayedRefreshRunnable(this));
        }
    }
}
