package com.bellemex.ui.activity;

// Background loop from BaseActivity: re-checks the device status every 30s while the flag is set.
final class HeartbeatLoopRunnable implements Runnable {
    final BaseActivity activity;

    HeartbeatLoopRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The first check waits 30s, and the flag is read only after that wait, so a loop started
        // with the flag clear still sleeps once.
        try {
            Thread.sleep(30000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        while (activity.isConnecting) {
            // The loop ends only once isConnecting turns false, checked every 30s.
            activity.setDataListener((com.bellemex.callback.StateCallback) null);
            try {
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
