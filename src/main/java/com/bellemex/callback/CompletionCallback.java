package com.bellemex.callback;

public interface CompletionCallback {
    /**
     * Reports only the timeout case; there is no success method here.
     */
    void onTimeout();
}
