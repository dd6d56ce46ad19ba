/*
 * Closes LxiVersionInfoActivity when its bound view is clicked; there are no other side effects.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class VersionInfoFinishListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiVersionInfoActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    VersionInfoFinishListener(LxiVersionInfoActivity activity) {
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
