/*
 * Validates a new note before sending it. The title must measure at least 4 and must not match an
 * existing title, and the description must measure at least 4. The first failing check shows a
 * toast; for the last two checks it also focuses the field with the cursor at its end. When all
 * checks pass, it hides the keyboard, opens the confirm dialog, starts the countdown and starts
 * the device connection.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * 提交监听
 *
 */
final class SecurityNoteNewSubmitListener implements View.OnClickListener {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewSubmitListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Validate edit
        if (host.spareCounter < 4) {
            ToastUtils.showStringResToast(R.string.title_less_error);
        } else if (host.titles.contains(host.titleEdit.getText().toString())) {
            ToastUtils.showToastOnUiThread("标题已存在，请重新输入");
            host.titleEdit.requestFocus();
            host.titleEdit.setSelection(host.titleEdit.length());
        } else if (host.spareLimit < 4) {
            ToastUtils.showStringResToast(R.string.note_desc_less);
            host.descEdit.requestFocus();
            host.descEdit.setSelection(host.descEdit.length());
        } else {
            SecurityNoteNewActivity.hideKeyboard(host, host.titleEdit);
            // The confirm dialog and its countdown are shown before the device is polled.
            SecurityNoteNewActivity.showConfirmDialog(host);
            SecurityNoteNewActivity.startCountdown(host);
            SecurityNoteNewActivity.startDeviceConnection(host);
        }
    }

}
