package com.bellemex.ui.activity;

import android.view.View;

/**
 * 关闭按钮
 *
 */
final class SecurityNoteEditorSaveClickListener implements View.OnClickListener {

    private final SecurityNoteEditorActivity host;

    SecurityNoteEditorSaveClickListener(SecurityNoteEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The text must be put into the intent before finish(), so the caller receives it with the
        // result.
        host.putIntentExtraString(host.descEditor);
        host.finish();
    }
}
