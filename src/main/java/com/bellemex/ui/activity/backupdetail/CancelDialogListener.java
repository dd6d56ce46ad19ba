/*
 * Click handler that dismisses the AlertDialog it is given. VersionUpdateClickListener sets it on
 * the cancel button of the mobile-data download prompt, so tapping cancel closes the prompt
 * without starting the download.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    // 追踪外部类引用
    final VersionUpdateClickListener owner;
    
    // 追踪对话框引用
    final AlertDialog dialog;
    
    /**
     * 构造函数
     * 
     * @param owner 外部类引用
     * @param dialog 要取消的对话框
     */
    CancelDialogListener(VersionUpdateClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 取消对话框
        dialog.dismiss();
    }
}
