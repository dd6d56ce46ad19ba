package com.bellemex.ui.activity;

// Stops reconnecting, closes the reconnect dialog and cancels a connection still in progress.
final class DisconnectedCheckRunnable implements Runnable {
    final DisconnectedActivity activity;

    DisconnectedCheckRunnable(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stops reconnecting first, then cancels a connection still in progress only if the dialog
        // was showing.
        DisconnectedActivity.markReconnected(activity);
        if (activity.connectSuccessDialog != null && activity.connectSuccessDialog.isShowing()) {
            activity.connectSuccessDialog.dismiss();
            if (activity.deviceClient.isConnecting()) {
                activity.deviceClient.disconnect();
            }
        }
        // Tells the user the reconnect timed out.
        DisconnectedActivity.showExitDialog(activity);
    }
}
