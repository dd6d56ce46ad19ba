/*
 * Base callback with one completion method that other callbacks here extend.
 */
package com.bellemex.callback;

/**
 * 基本回调
 */
public interface BaseCallback {
    void onDone();
}
