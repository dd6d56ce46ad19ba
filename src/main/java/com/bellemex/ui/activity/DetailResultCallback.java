/*
 * Receives an operation result for the detail screen; it only reads the result code and changes no
 * state.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

final class DetailResultCallback implements OperationCallback {
    final SecurityNoteDetailActivity activity;

    DetailResultCallback(SecurityNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        result.getResultCode();
    }
}
