/*
 * Closes the editor's countdown dialog when the attached view is clicked.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 取消倒计时Dialog
 */
final class DialogDismissClickListener implements View.OnClickListener {
    final SecurityBookEditorActivity editor;

    DialogDismissClickListener(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    // 取消倒计时Dialog
    @Override
    public final void onClick(View view) {
        // Only dismisses; this listener does not touch timerTask itself.
        editor.dialog.dismiss();
    }
}
