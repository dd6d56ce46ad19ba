package com.bellemex.ui.activity;

import android.content.DialogInterface;

/**
 * 图书编辑页面关闭Dialog事件回调
 */
final class EditorDialogDismissListener implements DialogInterface.OnDismissListener {
    final SecurityBookEditorActivity editor;

    EditorDialogDismissListener(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The timer is cancelled only if one exists; the device status is reset on every dismiss,
        // with or without a timer.
        if (editor.timerTask != null) {
            editor.timerTask.cancel();
            editor.timerTask = null;
        }
        editor.resetStatus();
    }
}
