/*
 * Reacts to the device connection dropping while the book editor is open. Success is a no-op.
 * Failure cancels the timer, closes a showing dialog, toasts and closes the editor.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ConnectionCallback;
import com.bellemex.util.ToastUtils;

/**
 * 图书编辑页面断开连接的回调
 */
final class EditorDisconnectCallback implements ConnectionCallback {
    final SecurityBookEditorActivity editor;

    EditorDisconnectCallback(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onSucceed() {
    }

    // 连接失败回调
    @Override
    public final void onFail() {
        // The task is cancelled but the field is left set.
        if (editor.timerTask != null) {
            editor.timerTask.cancel();
        }
        // isShowing guards the dismiss, so a dialog that is already closed or was never created is
        // skipped.
        if (editor.dialog != null && editor.dialog.isShowing()) {
            editor.dialog.dismiss();
        }
        ToastUtils.showStringResToast(R.string.ble_disconnected);
        // The editor is finished even when no timer or dialog was active.
        editor.finish();
    }
}
