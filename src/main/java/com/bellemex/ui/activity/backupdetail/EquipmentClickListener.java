/*
 * Opens the equipment screen from the main activity on each click; the main activity is not
 * finished, so it stays on the back stack.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.EquipmentActivity;

final class EquipmentClickListener implements View.OnClickListener { final LxiMainActivity activity;
    EquipmentClickListener(LxiMainActivity a) { activity = a; }
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EquipmentActivity.class);
        activity.startActivity(intent);
    }
}
