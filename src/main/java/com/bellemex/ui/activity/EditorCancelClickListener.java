package com.bellemex.ui.activity;

import android.view.View;

/**
 * 取消按钮的事件监听
 */
final class EditorCancelClickListener implements View.OnClickListener {
    final SecurityBookEditorActivity editor;

    EditorCancelClickListener(SecurityBookEditorActivity securityBookEditorActivity) {
        editor = securityBookEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        // Hides the keyboard before finish, the same step the save path takes first.
        SecurityBookEditorActivity.hideKeyboard(editor);
        editor.finish();
    }
}
