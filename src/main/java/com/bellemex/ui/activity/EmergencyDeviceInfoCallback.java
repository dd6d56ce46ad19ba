/*
 * Handles the device-information reply on the emergency screen, then moves on to EquipmentActivity
 * and finishes the current screen.
 */
package com.bellemex.ui.activity;

import android.content.Intent;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

 final class EmergencyDeviceInfoCallback implements OperationCallback {
     final GetEmergencyActivity activity;

     @Override
     public final void onResult(Result result) {
         // Only result code 0 goes on; any other code leaves the user on the emergency screen with
         // no feedback.
         if (result.getResultCode() == 0) {
             EquipmentInfo info = ResultParser
                     .parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
             // Parsing can return null. Navigation happens either way, but the global equipment
             // info is set only when parsing succeeded.
             if (info != null) {
                 MyApplication.setEquipmentInfo(info);
                 Intent intent = new Intent(activity, EquipmentActivity.class);
                 activity.startActivity(intent);
                 activity.finish();
             } else {
                 Intent intent = new Intent(activity, EquipmentActivity.class);
                 activity.startActivity(intent);
                 activity.finish();
             }
         }
     }

     EmergencyDeviceInfoCallback(GetEmergencyActivity getemergencyactivity) {
         this.activity = getemergencyactivity;
     }
 }
