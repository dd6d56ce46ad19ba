/*
 * Checks the editor's fields before saving and shows a toast for the first check that fails. The
 * title needs a titleLength of at least 4 and must not be in suggestedTitles, and pendingIndex
 * must be 0 or at least 4. Only then does it hide the keyboard, show the save dialog and confirm
 * the save.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.ToastUtils;

final class SaveButtonListener implements View.OnClickListener {
    final LxiSecurityBookEditorActivity activity;

    SaveButtonListener(LxiSecurityBookEditorActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View arg0) {
        if (activity.titleLength < 4) {
            ToastUtils.showStringResToast(R.string.title_less_error);
        } else if (activity.suggestedTitles.contains(activity.titleEdit.getText().toString())) {
            ToastUtils.showToastOnUiThread("标题已存在，请重新输入");
        } else if (activity.pendingIndex > 0 && activity.pendingIndex < 4) {
            ToastUtils.showStringResToast(R.string.book_desc_less);
        } else {
            LxiSecurityBookEditorActivity.hideKeyboard(activity, activity.saveView);
            LxiSecurityBookEditorActivity.showSaveDialog(activity);
            LxiSecurityBookEditorActivity.confirmSave(activity);
        }
    }
}
