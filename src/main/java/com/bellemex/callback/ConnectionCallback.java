/*
 * Connection callback with one method for success and one for failure.
 */
package com.bellemex.callback;

/**
 * 简单的连接回调
 */
public interface ConnectionCallback {
    void onSucceed();
    void onFail();
}
