/*
 * Closes the editor's countdown dialog, held in the host's countdownDialog field, when the
 * dialog's cancel button is tapped.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 对话框取消按钮
 *
 */
final class SecurityNoteEditorDialogCancelListener implements View.OnClickListener {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorDialogCancelListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.countdownDialog.dismiss();
    }

}
