/*
 * Opens UnlockDevicesActivity for the device whose id is held in deviceMac, then closes the dialog
 * and the pairing screen.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class UnlockDevicesClickListener
    implements android.view.View.OnClickListener
{

    UnlockDevicesClickListener(PairListActivity pairlistactivity, AlertDialog alertdialog)
    {
        activity = pairlistactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, UnlockDevicesActivity.class);
        // The id travels under the "deviceId" extra key. If deviceMac is still null, a null extra
        // is sent.
        intent.putExtra("deviceId", activity.deviceMac);
        activity.startActivity(intent);
        // The dialog is dismissed before finish so it does not stay attached to the finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }

    final PairListActivity activity;
    final AlertDialog dialog;
}
