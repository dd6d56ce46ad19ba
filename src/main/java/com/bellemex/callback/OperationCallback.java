/*
 * Callback that receives a single Result object when an operation ends.
 */
package com.bellemex.callback;

import com.bellemex.constants.Result;

public interface OperationCallback {
    void onResult(final Result result);
}
