/*
 * Starts a save from the editor only when the content is long enough. Below 4, per the host's
 * contentLength, a toast asks for at least 4 characters. Otherwise the countdown dialog opens and
 * waitForSaveResult begins.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.util.ToastUtils;

/**
 * 提交监听
 *
 */
final class SecurityNoteEditorSubmitListener implements View.OnClickListener {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorSubmitListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // contentLength is set by the editor's text watcher, so a measured 3 blocks submission and
        // 4 passes.
        if (host.contentLength < 4) {
            ToastUtils.showToastOnUiThread("请输入不少于4个字符");
        } else {
            // The countdown dialog is shown before the device is polled.
            SecurityNoteEditorActivity.showCountdownDialog(host);
            SecurityNoteEditorActivity.waitForSaveResult(host);
        }
    }

}
