/*
 * Dismisses the type editor's dialog, held in the host's dialog field, when its cancel button is
 * tapped.
 */
package com.bellemex.ui.activity;

import android.view.View;

/**
 * 释放监听
 *
 */
final class TypeEditorDialogCancelListener implements View.OnClickListener {

    private final TypeEditorActivity host;

    TypeEditorDialogCancelListener(TypeEditorActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.dialog.dismiss();
    }

}
