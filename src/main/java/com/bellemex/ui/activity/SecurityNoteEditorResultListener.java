package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

/**
 * 结果回调
 *
 */
final class SecurityNoteEditorResultListener implements OperationCallback {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorResultListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onResult(Result result) {
        if (result.getResultCode() == 0) {
            // The text is saved into the intent before processSubmit handles the result.
            host.putIntentExtraString(host.descEditor);
            host.processSubmit(result);
        }
    }

}
