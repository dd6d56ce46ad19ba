/*
 * Back-button listener for the update-limit screen: any click finishes the owning activity with no
 * confirmation, result or state reset.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class UpdateLimitBackClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    UpdateLimitBackClickListener(LxiUpdateLimitActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 关闭当前Activity
        activity.finish();
    }
}
