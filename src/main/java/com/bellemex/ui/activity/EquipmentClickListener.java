/*
 * Sends the user from the disconnected screen to EquipmentActivity.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

// Goto equipment listener.
final class EquipmentClickListener implements View.OnClickListener {
    final DisconnectedActivity activity;

    EquipmentClickListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EquipmentActivity.class);
        activity.startActivity(intent);
        // Finishing removes DisconnectedActivity from the back stack, so going back from the
        // equipment screen does not return here.
        activity.finish();
    }
}
