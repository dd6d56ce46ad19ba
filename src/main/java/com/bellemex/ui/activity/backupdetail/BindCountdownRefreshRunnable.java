/*
 * Posted to the UI thread by the countdown task; it reaches the bind activity through the task and
 * redraws the countdown state.
 */
package com.bellemex.ui.activity.backupdetail;

final class BindCountdownRefreshRunnable
    implements Runnable
{

    final BindCountdownTask task;

    BindCountdownRefreshRunnable(BindCountdownTask bindcountdowntask)
    {
        task = bindcountdowntask;
    }

    public final void run()
    {
        task.activity.showCountdownState();
    }
}
