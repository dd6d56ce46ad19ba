/*
 * Callback that adds a readiness signal to BaseCallback's completion signal.
 */
package com.bellemex.callback;

/**
 * 组合方法回调
 */
public interface ActionCallback extends BaseCallback{
    void onReady();
}
