package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes only the dialog passed in. The activity stays open.
 */
final class UpdateLimitDialogDismissListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    // 追踪对话框引用
    final AlertDialog dialog;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     * @param dialog 要操作的对话框
     */
    UpdateLimitDialogDismissListener(LxiUpdateLimitActivity activity, AlertDialog dialog) {
        // The listener keeps a reference to the activity for as long as it lives, although onClick
        // uses only the dialog.
        this.activity = activity;
        // dialog must not be null: onClick calls dismiss on it without a check.
        this.dialog = dialog;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 关闭对话框
        dialog.dismiss();
    }
}
