/*
 * Retries the device connection for a new note. Each onEnable waits two seconds and, while
 * pendingCount is below 10, calls startDeviceConnection again and counts the try; after ten tries
 * the count returns to 0. onDisable saves the note.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.StateCallback;

/**
 * 倒计时监听
 *
 */
final class SecurityNoteNewCountdownListener implements StateCallback {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewCountdownListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onEnable() {
        // 等待后重试提交，最多10次
        try {
            // The 2000 ms sleep blocks the calling thread between retries.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (host.pendingCount < 10) {
            SecurityNoteNewActivity.startDeviceConnection(host);
            host.pendingCount++;
        } else {
            host.pendingCount = 0;
        }
    }

    @Override
    public final void onDisable() {
        // The device is logged in, so the note is sent.
        SecurityNoteNewActivity.saveNote(host);
    }

}
