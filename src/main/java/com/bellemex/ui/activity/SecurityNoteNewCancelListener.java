/*
 * Leaves the new-note screen when cancel is tapped, hiding the keyboard tied to titleEdit before
 * finishing the activity.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 取消键监听
 *
 */
final class SecurityNoteNewCancelListener implements View.OnClickListener {

    private final SecurityNoteNewActivity host;

    SecurityNoteNewCancelListener(SecurityNoteNewActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        SecurityNoteNewActivity.hideKeyboard(host, host.titleEdit);
        host.finish();
    }

}
