package com.bellemex.callback;

public interface CompletionCallback {
    /**
     * Called once the device has left exclusive mode while a status listener is pending
     * (BaseActivity.setStatusListener); despite its name, not on a timeout.
     */
    void onTimeout();
}
