/*
 * Callback with separate methods for becoming enabled and becoming disabled.
 */
package com.bellemex.callback;

public interface StateCallback {
    void onEnable();
    void onDisable();
}
