/*
 * Runnable that reaches the bind activity through a BindCountdownTask and resets its send-code
 * view when it runs.
 */
package com.bellemex.ui.activity.backupdetail;

final class DelayedRefreshRunnable implements Runnable {
    DelayedRefreshRunnable(BindCountdownTask bindCountdownTask) {
        host = bindCountdownTask;
    }

    final BindCountdownTask host;

    @Override
    public final void run() {
        host.activity.resetSendCodeView();
    }
}
