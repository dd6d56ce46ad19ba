/*
 * Click handler for LxiBackupDetailActivity that closes the AlertDialog it was given when its view
 * is clicked, and leaves the activity itself open.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;

final class DetailCancelClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiBackupDetailActivity activity;
    
    // 追踪对话框引用
    final AlertDialog dialog;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     * @param dialog 要取消的对话框
     */
    DetailCancelClickListener(LxiBackupDetailActivity activity, AlertDialog dialog) {
        // Both references are fixed at construction, so each instance serves exactly one dialog.
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        // 取消对话框
        dialog.dismiss();
    }
}
