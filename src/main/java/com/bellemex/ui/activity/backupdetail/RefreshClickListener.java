/*
 * Refreshes the picture captcha of LxiUnlockDevicesActivity whenever its view is clicked, through
 * the static refreshPicCaptcha. It keeps no state beyond the activity reference.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    // 追踪外部类引用
    final LxiUnlockDevicesActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    RefreshClickListener(LxiUnlockDevicesActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // 刷新图形验证码
        LxiUnlockDevicesActivity.refreshPicCaptcha(activity);
    }
}
