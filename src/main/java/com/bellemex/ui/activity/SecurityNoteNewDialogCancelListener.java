/*
 * Dismisses the dialog held in the host's dialog field when the dialog's cancel button is tapped.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 对话框取消按钮
 *
 */
final class SecurityNoteNewDialogCancelListener implements View.OnClickListener {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewDialogCancelListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }

}
