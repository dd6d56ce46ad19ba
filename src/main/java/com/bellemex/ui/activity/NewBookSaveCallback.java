/*
 * Passes a successful save reply on to SecurityBookNewActivity.handleSaveResult; replies with a
 * non-zero result code are dropped here.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;

/**
 * 保存图书结果回调
 */
final class NewBookSaveCallback implements OperationCallback {
    final SecurityBookNewActivity newBook;

    NewBookSaveCallback(SecurityBookNewActivity securityBookNewActivity) {
        newBook = securityBookNewActivity;
    }

    @Override
    public final void onResult(Result result) {
        // A non-zero code gets no toast and no countdown change in this callback.
        if (result.getResultCode() == 0) {
            SecurityBookNewActivity.handleSaveResult(newBook, result);
        }
    }
}
