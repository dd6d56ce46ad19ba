/*
 * Saves or clears the auto-backup setting keyed by the device id, then opens LxiToolBoxActivity
 * and finishes the current screen.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.util.ConfigStore;

/**
 * 自动备份 - 保存设置并跳转工具箱
 */
final class LxiBackAutoToolBoxClickListener implements View.OnClickListener {
    final LxiBackAutoActivity activity;

    LxiBackAutoToolBoxClickListener(LxiBackAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A missing extra or zero days removes the entry. Otherwise days and extra are stored
        // joined by &, so 7 and x give 7&x.
        if (this.activity.backupExtra == null || this.activity.backupDays == 0) {
            ConfigStore.removeConfig(this.activity.deviceId);
        } else {
            ConfigStore.putConfig(this.activity.deviceId, String.valueOf(this.activity.backupDays) + "&" + this.activity.backupExtra);
        }
        Intent intent = new Intent(this.activity, LxiToolBoxActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
