/*
 * Retry hook for the book editor's device command: on enable it waits two seconds and resends, and
 * on disable it saves the book.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * 图书编辑页面的重新发送命令回调
 */
final class BookEditorRetryCallback implements StateCallback {
    final SecurityBookEditorActivity editor;

    BookEditorRetryCallback(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    // 等待2秒后重新发送，最多10次
    @Override
    public final void onEnable() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // mode counts resends: values 0 to 9 resend and step up by one, so at most 10 resends
        // happen. At 10 the counter goes back to 0 without resending.
        if (editor.mode < 10) {
            SecurityBookEditorActivity.startVerification(editor);
            editor.mode = editor.mode + 1;
        } else {
            editor.mode = 0;
        }
    }

    @Override
    public final void onDisable() {
        // The disabled state is the point at which the edited book is written.
        SecurityBookEditorActivity.saveBook(editor);
    }
}
