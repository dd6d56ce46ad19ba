/*
 * Generic callback that receives either a typed value or an exception.
 */
package com.bellemex.callback;

/**
 * 结果或异常回调
 */
public interface ResultCallback<T> {
    void onSuccess(T value);
    void onError(Exception e);
}
