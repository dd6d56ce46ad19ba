/*
 * Passes a finished note operation to the new-note screen. Only result code 0 reaches
 * handleSaveResult; any other code is dropped without a message.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

/**
 * 结果回调
 *
 */
final class SecurityNoteNewResultListener implements OperationCallback {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewResultListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            SecurityNoteNewActivity.handleSaveResult(host, result);
        }
    }

}
