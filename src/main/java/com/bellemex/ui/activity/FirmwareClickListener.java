/*
 * Click handler that opens the firmware manager screen matching the protocol the Bluetooth client
 * uses: LxiFirmwareManagerActivity for the new protocol and FirmwareManagerActivity otherwise. It
 * then dismisses its dialog. Both screens are started from this activity with an explicit intent
 * and no extras.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bellemex.ui.activity.backupdetail.LxiFirmwareManagerActivity;

final class FirmwareClickListener implements android.view.View.OnClickListener {

    FirmwareClickListener(EquipmentActivity equipmentactivity, AlertDialog alertdialog) {
        activity = equipmentactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.bleManager.useNewProtocol) {
            Intent intent = new Intent(activity, LxiFirmwareManagerActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, FirmwareManagerActivity.class);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }

    final EquipmentActivity activity;
    final AlertDialog dialog;
}
