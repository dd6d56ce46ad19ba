/*
 * Keeps at most one java.util.Timer in the shared instance and runs the given callback on the
 * timer's own thread, not the UI thread. start cancels the previous timer before it builds a new
 * one, and stop releases it.
 */
package com.bellemex.drive;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-second ticker for the device clock screen; start replaces any ticker still running.
 */
public final class TimerManager {

    private static TimerManager instance = new TimerManager();

    private Timer timer;

    private TimerManager() {
    }

    public static synchronized TimerManager getInstance() {
        return instance;
    }

    public synchronized void start(final Runnable tick) {
        stop();
        timer = new Timer();
        // No initial delay, so the first tick fires at once; fixed rate means a late tick is
        // followed by catch-up runs.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // An exception thrown here ends the Timer thread, and later ticks stop.
                tick.run();
            }
        }, 0L, 1000L);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
