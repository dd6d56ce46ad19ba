/*
 * Closes the note editor when its button is tapped, hiding the soft keyboard for descEditor first
 * so it does not stay on screen.
 */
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
        // The keyboard is hidden before finish().
        SecurityNoteEditorActivity.hideInput(host, host.descEditor);
        host.finish();
    }
}
