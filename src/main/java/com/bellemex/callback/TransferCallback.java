/*
 * Callback with three steps for data handling: prepare, run, finish.
 */
package com.bellemex.callback;

/**
 * 数据处理的回调
 */
public interface TransferCallback {
    void onPrepare();
    void onRun();
    void onFinish();
}
