package com.bellemex.ui.activity;

// Connection events in DisconnectedActivity: on success routes on if needed and stops the
// pending reconnect task; on failure either dismisses the dialogs or tries to connect again.
final class DisconnectStateListener implements com.bellemex.callback.ConnectionCallback {
    final DisconnectedActivity activity;

    DisconnectStateListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucceed() {
        // Routing runs only when the service reports a connection; the pending reconnect task is
        // removed either way.
        if (activity.deviceClient.isDeviceReady()) {
            activity.routeToNextScreen();
        }
        activity.handler.removeCallbacks(activity.reconnectTask);
    }

    @Override
    public final void onFail() {
        // After one reconnect has been tried, a failure closes the dialogs instead of trying
        // again.
        if (activity.hasReconnected) {
            activity.dismissDialogs();
        } else if (activity.device != null && activity.deviceAddress != null && !activity.deviceClient.isConnecting()) {
            activity.deviceClient.pairDevice(activity.device.getAddress(), activity.deviceAddress);
            // Reconnect is started only when the connect-success dialog is not already showing.
            if (activity.connectSuccessDialog == null || !activity.connectSuccessDialog.isShowing()) {
                DisconnectedActivity.showConnectSuccessDialog(activity);
            }
        }
    }
}
