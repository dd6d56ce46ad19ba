/*
 * Processes the device-status reply on the emergency screen. The decoded status is stored on the
 * activity's deviceStatus field. Only a successful status that is not locked goes on to
 * requestEmergencyInfo; every other outcome simply finishes the activity.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

 final class EmergencyDeviceStatusCallback implements OperationCallback {
     final GetEmergencyActivity activity;

     @Override
     public final void onResult(Result result) {
         if (result.getResultCode() == 0) {
             activity.deviceStatus = BTComm
                     .BTComm_getDeviceStatus_3040D(result.getData());
             if (ResultParser
                     .isStatusSuccess(activity.deviceStatus)) {
                 // The status is published globally before the lock check, so it is saved even
                 // when the locked branch finishes the activity.
                 MyApplication.setStatus(activity.deviceStatus);
                 if (!activity.deviceStatus
                         .isUNLOCK_LOCKED()) {
                     GetEmergencyActivity.requestEmergencyInfo(this.activity);
                 } else {
                     activity.finish();
                 }
             } else {
                 activity.finish();
             }
         } else {
             activity.finish();
         }
     }

     EmergencyDeviceStatusCallback(GetEmergencyActivity getemergencyactivity) {
         this.activity = getemergencyactivity;
     }
 }
