/*
 * Submit handler for the new-note screen; each failed check returns early, so one tap gives at
 * most one message, and later checks run only when earlier ones pass.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

/**
 * Checks title length, title uniqueness and description length in that order, then shows the
 * saving dialog, saves and returns.
 */
final class NewSubmitClickListener
    implements android.view.View.OnClickListener
{
    final LxiSecurityNoteNewActivity activity;

    NewSubmitClickListener(LxiSecurityNoteNewActivity lxisecuritynotenewactivity)
    {
        activity = lxisecuritynotenewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // titleLength is the trimmed GBK length set by NewTitleWatcher; a value of 3, for example,
        // stops here.
        if(activity.titleLength < 4)
        {
            ToastUtils.showStringResToast(R.string.title_less_error);
            return;
        }
        // The duplicate check uses the untrimmed field text, while the length check above used the
        // trimmed length.
        if(activity.titles.contains(activity.titleEdit.getText().toString()))
        {
            ToastUtils.showToastOnUiThread("\u6807\u9898\u5DF2\u5B58\u5728\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
            // Focus and the cursor move to the end of the failing field so the user can edit it at
            // once.
            activity.titleEdit.requestFocus();
            activity.titleEdit.setSelection(activity.titleEdit.length());
            return;
        }
        if(activity.descLength < 4)
        {
            ToastUtils.showStringResToast(R.string.note_desc_less);
            activity.descEdit.requestFocus();
            activity.descEdit.setSelection(activity.descEdit.length());
            return;
        } else
        {
            // The keyboard is hidden before the saving dialog appears, and addNote is called last.
            LxiSecurityNoteNewActivity.hideKeyboard(activity, activity.titleEdit);
            activity.showSavingDialog();
            LxiSecurityNoteNewActivity.addNote(activity);
            return;
        }
    }
}
