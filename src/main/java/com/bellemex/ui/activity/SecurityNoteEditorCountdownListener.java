/*
 * Drives the editor's save retry. Each onEnable waits two seconds and, while the host's
 * pendingCount is below 10, asks the host to wait for the save result again and counts the try.
 * onDisable saves the note.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * 倒计时监听
 *
 */
final class SecurityNoteEditorCountdownListener implements StateCallback {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorCountdownListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onEnable() {
        // 等待后重试提交，最多10次
        try {
            // The sleep blocks whichever thread calls onEnable for 2000 ms before the retry.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (host.pendingCount < 10) {
            SecurityNoteEditorActivity.waitForSaveResult(host);
            host.pendingCount++;
        } else {
            // After ten retries (counts 0 through 9), the counter returns to 0 with no call, so a
            // later onEnable starts a new round of ten.
            host.pendingCount = 0;
        }
    }

    @Override
    public final void onDisable() {
        SecurityNoteEditorActivity.saveNote(host);
    }

}
