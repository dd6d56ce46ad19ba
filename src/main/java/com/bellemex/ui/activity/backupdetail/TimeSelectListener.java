/*
 * Records the backup interval chosen on a wheel. The selected label is copied to the activity's
 * time view, and indexes 2 to 7 set backupDays to 10, 30, 60, 90, 180 and 360 days.
 */
package com.bellemex.ui.activity.backupdetail;

import android.util.Log;

/**
 * 备份时间选择监听器
 */
final class TimeSelectListener extends com.bellemex.ui.view.OnWheelViewListener {
    TimeSelectListener(BackAutoWheelClickListener bAutoWheelClickListener) {
        host = bAutoWheelClickListener;
    }

    final BackAutoWheelClickListener host;

    @Override
    public final void onSelected(int selectedIndex, String item) {
        Log.d("------------>", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
        host.activity.timeNumberView.setText(item);

        // Indexes 0 and 1, and any index above 7, only update the label and leave backupDays at
        // its previous value.
        if (selectedIndex == 2) {//10 天后
            host.activity.backupDays = 10;
        } else if (selectedIndex == 3) {//30 天
            host.activity.backupDays = 30;
        } else if (selectedIndex == 4) {//60 天
            host.activity.backupDays = 60;
        } else if (selectedIndex == 5) {//90 天
            host.activity.backupDays = 90;
        } else if (selectedIndex == 6) {//180 天
            host.activity.backupDays = 180;
        } else if (selectedIndex == 7) {//360 天
            host.activity.backupDays = 360;
        }
    }
}
