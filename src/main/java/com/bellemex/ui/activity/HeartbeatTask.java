/*
 * Each timer tick sends one heartbeat with the device code, user name and password fixed at
 * construction, so changed credentials need a new task.
 */
package com.bellemex.ui.activity;

import java.util.TimerTask;

// TimerTask for the periodic heartbeat sent to the server.
// Checks network, calls sendGlobalHeartbeat with current params.
final class HeartbeatTask extends TimerTask {
    final BaseActivity activity;
    final String deviceCode;
    final String userName;
    final String password;

    HeartbeatTask(BaseActivity activity, String deviceCode, String userName, String password) {
        this.activity = activity;
        this.deviceCode = deviceCode;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void run() {
        // When offline, the tick is skipped with nothing queued, and the next tick tries again.
        if (com.bellemex.drive.ServerApi.isNetworkAvailable()) {
            com.bellemex.drive.ServerApi.sendGlobalHeartbeat(
                    deviceCode, userName, password,
                    new HeartbeatResponseCallback(this));
        }
    }
}
