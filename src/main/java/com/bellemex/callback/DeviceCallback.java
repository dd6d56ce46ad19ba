/*
 * Callback with separate methods for connecting and disconnecting a device.
 */
package com.bellemex.callback;

public interface DeviceCallback {
    void onConnected();
    void onDisconnected();
}
