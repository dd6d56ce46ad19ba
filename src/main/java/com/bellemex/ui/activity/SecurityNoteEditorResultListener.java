/*
 * Receives a note operation's outcome for the editor. Only result code 0 is acted on: the keyboard
 * for descEditor is hidden and the result is passed to handleSaveResult. Any other code is dropped
 * without a message.
 */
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
            // The keyboard is hidden before the result is handled.
            SecurityNoteEditorActivity.hideInput(host, host.descEditor);
            SecurityNoteEditorActivity.handleSaveResult(host, result);
        }
    }

}
