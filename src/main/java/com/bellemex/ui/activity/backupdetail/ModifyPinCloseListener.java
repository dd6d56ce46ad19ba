/*
 * Closes ModifyPinActivity. When no PIN attempts remain, it first opens EquipmentActivity and
 * disconnects the activity's manager.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.EquipmentActivity;

final class ModifyPinCloseListener implements View.OnClickListener {
    // 追踪外部类引用
    final ModifyPinActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    ModifyPinCloseListener(ModifyPinActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Only exactly zero triggers the redirect. Any other count just finishes the activity.
        if (activity.leftTryTimes == 0) {
            // 如果剩余尝试次数为0，跳转到设备管理页面并断开连接
            Intent intent = new Intent(activity, EquipmentActivity.class);
            activity.startActivity(intent);
            // Disconnect runs after startActivity, and finish runs in both branches.
            activity.manager.disconnect();
        }
        // 关闭当前Activity
        activity.finish();
    }
}
