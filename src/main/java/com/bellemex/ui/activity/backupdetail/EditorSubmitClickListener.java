/*
 * Save handler for the editor that requires pendingIndex, the description length set by
 * EditorContentWatcher, to be at least 4 before it shows the saving dialog and calls confirmSave.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.util.ToastUtils;

final class EditorSubmitClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteEditorActivity activity;

    EditorSubmitClickListener(LxiSecurityNoteEditorActivity lxisecuritynoteeditoractivity)
    {
        activity = lxisecuritynoteeditoractivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Below 4, e.g. a length of 3, a fixed toast is shown and nothing is saved.
        if(activity.pendingIndex < 4)
        {
            ToastUtils.showToastOnUiThread("请输入不少于4个字符");
            return;
        } else
        {
            LxiSecurityNoteEditorActivity.showSavingDialog(activity);
            LxiSecurityNoteEditorActivity.confirmSave(activity);
            return;
        }
    }
}
