package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Backup reminder switch: on shows the period row, off clears the day count so that leaving the
 * screen removes the stored setting.
 */
final class AutoBackupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LxiBackAutoActivity activity;

    AutoBackupCheckedListener(LxiBackAutoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.timeNumberLayout.setVisibility(View.VISIBLE);
            activity.expandLayout.setVisibility(View.VISIBLE);
        } else {
            // Turning the switch back on brings back only the views; backupDays stays 0.
            activity.backupDays = 0;
            activity.timeNumberLayout.setVisibility(View.GONE);
            activity.expandLayout.setVisibility(View.GONE);
        }
    }
}
